package unnamed;

/**
 * Reply of the cloud-save server: {"code":"0000","message":"...","data":...}; "0000" is success.
 */
public class ApiResponse<T> {
    public String code;
    public String message;
    public T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
