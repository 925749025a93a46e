package com.fennotix.lxt.retrofit;

/**
 * 接口返回的外层数据：{"success":"0","message":"...","data":...}
 * success "0" = ok, "2" = session invalid, anything else = error with message.
 */
public class JsonObjectResult<T> {
    /**
     * Compare as a string, e.g. "0".equals(getSuccess()). A reply without the key leaves it null.
     */
    private String success;
    private String message;
    private T data;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
