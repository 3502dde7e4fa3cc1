package air.com.jalreza.homedraw.a.response;

/**
 * The envelope of every reply: errorCode (0 = success) and errorMessage; the result is read apart.
 */
public class JiaBaseResponse {
    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
