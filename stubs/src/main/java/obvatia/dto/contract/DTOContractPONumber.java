package obvatia.dto.contract;

import java.io.Serializable;

/* Stand-in for the ABSSolute class: the purchase order number of a contract. */
public class DTOContractPONumber implements Serializable {

    private String poNumber;

    public String getPoNumber() {
        return poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }
}
