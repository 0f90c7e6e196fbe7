/*
 * Tests two JSF converters. DTOCodeConverter finds the login controller's workstations through the
 * EL expression "#{loginController}", whose resolution chain on the mocked context is set up to
 * return the test's controller. It converts ids to DTOCode objects and back, and gives a DTOCode
 * with id -100 for the new-workstation choices. ChangePOConvertor turns a PO number text into a
 * DTOContractPONumber and back.
 */
package obvatia.uniformassistant.converters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import obvatia.dto.DTOCode;
import obvatia.dto.contract.DTOContractPONumber;
import obvatia.uniformassistant.WebClientTest;
import obvatia.uniformassistant.controller.LoginController;

import javax.el.ExpressionFactory;
import javax.el.ValueExpression;
import javax.faces.application.Application;

import org.junit.jupiter.api.Test;

class ConvertersTest extends WebClientTest {

    @Test
    void dtoCodeConverterGivesTheLoginControllersWorkstation() throws Exception {
        openLoginPage("100");
        DTOCode workstation = new DTOCode(7, "WS01");
        // Workstation id 7 is the only one the converter can find; "8" is looked up in the same
        // list and not found.
        loginController.getWorkstationList().add(workstation);
        Application application = mock(Application.class);
        ExpressionFactory expressions = mock(ExpressionFactory.class);
        ValueExpression expression = mock(ValueExpression.class);
        when(context.getApplication()).thenReturn(application);
        when(application.getExpressionFactory()).thenReturn(expressions);
        // Only this expression text and type are mocked, so the converter must ask for exactly
        // "#{loginController}" as LoginController.
        when(expressions.createValueExpression(any(), eq("#{loginController}"), eq(LoginController.class))).thenReturn(expression);
        when(expression.getValue(any())).thenReturn(loginController);

        DTOCodeConverter converter = new DTOCodeConverter();
        assertEquals(workstation, converter.getAsObject(context, null, "7"));
        assertNull(converter.getAsObject(context, null, "8"));
        assertNull(converter.getAsObject(context, null, ""));
        // Both the short value "anew" and the full label map to a new entry with id -100, not to a
        // listed one.
        assertEquals(-100L, ((DTOCode) converter.getAsObject(context, null, "anew")).getID());
        assertEquals(-100L, ((DTOCode) converter.getAsObject(context, null, "Add a new workstation")).getID());
        // The text form is the id, so getAsObject of this text returns the same workstation.
        assertEquals("7", converter.getAsString(context, null, workstation));
    }

    @Test
    void changePOConvertorConvertsThePONumberBothWays() {
        ChangePOConvertor converter = new ChangePOConvertor();
        DTOContractPONumber poNumber = (DTOContractPONumber) converter.getAsObject(context, null, "PO-42");
        assertEquals("PO-42", converter.getAsString(context, null, poNumber));
        assertNull(converter.getAsObject(context, null, ""));
        // A value that is not a DTOContractPONumber, such as a plain String, gives null.
        assertNull(converter.getAsString(context, null, "PO-42"));
    }
}
