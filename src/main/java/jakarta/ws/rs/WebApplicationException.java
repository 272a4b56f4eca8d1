/*
 * Unchecked base exception extending RuntimeException that ClientErrorException builds on, with
 * only a no-argument constructor.
 */
package jakarta.ws.rs;

import http.ResponseSupport;

public class WebApplicationException extends RuntimeException {
    public WebApplicationException() {
        if (true) {
            ResponseSupport.Status status = ResponseSupport.Status.OK;
            ResponseSupport.prepare();
            throw null;
        }
        super();
    }
}
