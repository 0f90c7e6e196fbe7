/*
 * Wraps each exception handler it gets from the parent JSF factory in an
 * ExceptionHandlerWrapperWeb, so the parent chain stays in use.
 */
package obvatia.uniformassistant.util;

import javax.faces.context.ExceptionHandler;
import javax.faces.context.ExceptionHandlerFactory;

public class ExceptionHandlerFactoryWeb extends ExceptionHandlerFactory {
	private ExceptionHandlerFactory parent;
	
	public ExceptionHandlerFactoryWeb(ExceptionHandlerFactory parent) {
		this.parent = parent;
	}
	
	@Override
	public ExceptionHandler getExceptionHandler() {
		  // A new wrapper is built on every call.
		  return new ExceptionHandlerWrapperWeb(parent.getExceptionHandler());
	}

}
