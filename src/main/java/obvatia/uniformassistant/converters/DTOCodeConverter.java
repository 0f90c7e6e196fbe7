/*
 * Converts a workstation ID string to the matching DTOCode in LoginController's workstation list
 * and back again, with a special entry for adding a new workstation.
 */
package obvatia.uniformassistant.converters;

import obvatia.dto.DTOCode;
import obvatia.uniformassistant.controller.LoginController;

import javax.el.ValueExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "DTOCodeConverter")
public class DTOCodeConverter implements Converter {

	@Override
	public Object getAsObject(FacesContext fc, UIComponent uic, String string) {
		if ("".equals(string)) {
			return null;
		}
		
		// Both markers map to a placeholder DTOCode with ID -100 and empty text, not to any listed
		// workstation.
		if("Add a new workstation".equals(string) || "anew".equals(string)) {
                    return new DTOCode(-100L, "");
                }
		
		ValueExpression vex = 
                fc.getApplication().getExpressionFactory().createValueExpression(
                fc.getELContext(),"#{loginController}", LoginController.class );
		LoginController loginController = (LoginController)vex.getValue(fc.getELContext());
	                
                
                // A non-numeric string, or an ID that is not in the list, throws inside this block
                // and yields null. So "42" returns the entry whose ID is 42, or null if there is
                // none.
                try{
                    return loginController.getWorkstationList().stream().filter(p-> p.getID() == Long.valueOf(string)).findFirst().get();
                }
                catch(Exception ex){
                    return null;
                }
                
	}

	@Override
	public String getAsString(FacesContext fc, UIComponent uic, Object o) {
		if (o == null) {
			return null;
		}
		if (o instanceof DTOCode) {
			DTOCode obj = (DTOCode) o;
			return String.valueOf(obj.getID());
		} else {
			return null;
		}
	}

}
