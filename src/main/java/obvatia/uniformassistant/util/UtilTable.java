/*
 * Application-scoped named bean that gives views fixed table settings: filter delay and match
 * mode, two grid row counts, a paginator template and the page report text. The rows-per-page
 * value comes from servlet init parameters.
 */
package obvatia.uniformassistant.util;

import obvatia.uniformassistant.model.ServletInitParams;
import obvatia.x.util.UtilResources;

import java.io.Serializable;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Named;

@Named
@ApplicationScoped
public class UtilTable implements Serializable {

	public long getFilterDelay() {
		return 1000;
	}

	public String getFilterMatchMode() {
		return "contains";
	}

	public int getGridRowsCust() {
		return 12;
	}

	public int getGridRows() {
		return 10;
	}

	public String getRowsPerPage() {
		return ServletInitParams.getInstance().getRowsPerPageForGrids();
	}

	public String getPaginatorTemplate() {
		return "{CurrentPageReport}  {FirstPageLink} {PreviousPageLink} {PageLinks} {NextPageLink} {LastPageLink} {RowsPerPageDropdown}";
	}
	
	public String getPageReportTemplate() {
		// The translated label is joined with the {totalRecords} placeholder, which the paginator
		// fills in.
		return UtilResources.translate("WebClientX_General_Res", "grid.footer.records") + ": {totalRecords} ";
	}

}
