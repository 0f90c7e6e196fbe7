/*
 * Intercepts JSF exception handling: each unhandled queued exception is logged and removed from
 * the queue, and if any were present the user is redirected to the generic error page before the
 * wrapped handler runs.
 */
package obvatia.uniformassistant.util;

import obvatia.uniformassistant.menu.WebPageUniformAssistant;
import obvatia.x.util.Logger;
import obvatia.x.util.UtilNavigation;

import java.util.Iterator;

import javax.faces.context.ExceptionHandler;
import javax.faces.context.ExceptionHandlerWrapper;
import javax.faces.event.ExceptionQueuedEvent;

public class ExceptionHandlerWrapperWeb extends ExceptionHandlerWrapper {

	private static final Logger logger = new Logger(ExceptionHandlerWrapperWeb.class);

	public ExceptionHandlerWrapperWeb(ExceptionHandler wrapped) {
		super(wrapped);
	}

	@Override
	public void handle() {
		Iterator<ExceptionQueuedEvent> events = getUnhandledExceptionQueuedEvents().iterator();
		// The redirect is issued once, only when at least one exception was queued.
		if (events.hasNext()) {
			while (events.hasNext()) {
				logger.error("Unhandled exception", events.next().getContext().getException());
				// Removing the event marks it handled, so the wrapped handler no longer sees it.
				events.remove();
			}
			UtilNavigation.navigateToPageRedirect(WebPageUniformAssistant.GENERIC_ERROR_PAGE);
		}
		// Delegation runs in every case, including when nothing was queued.
		getWrapped().handle();
	}
}
