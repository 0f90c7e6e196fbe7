/*
 * Converts between a purchase order number string in a JSF component and a DTOContractPONumber
 * that carries it.
 */
package obvatia.uniformassistant.converters;

import obvatia.dto.contract.DTOContractPONumber;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "ChangePOConvertor")
public class ChangePOConvertor implements Converter {

	@Override
	public Object getAsObject(FacesContext fc, UIComponent uic, String string) {
		// An empty submitted value becomes null, not a DTO with an empty number.
		if ("".equals(string)) {
			return null;
		}
		DTOContractPONumber dto = new DTOContractPONumber();
		dto.setPoNumber(string);
		return dto;
	}

	@Override
	public String getAsString(FacesContext fc, UIComponent uic, Object o) {
		if (o == null) {
			return null;
		}
		// Any object of another type is rendered as null.
		if (o instanceof DTOContractPONumber) {
			DTOContractPONumber obj = (DTOContractPONumber) o;
			return String.valueOf(obj.getPoNumber());
		} else {
			return null;
		}
	}

}
