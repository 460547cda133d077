package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.gallebex.xz.config.AppConfig;

import java.io.Serializable;

/**
 * The envelope of every reply: {"status":"1","msg":"","data":...}. Unknown keys are ignored, and
 * data is bound to the type argument the ApiService method declares.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HttpResponse<T> implements Serializable{

    /**
     * "1" (AppConfig.STATUS_OK) is success; any other value is an error code. It is a String, so
     * compare it with equals.
     */
    private String status;
    private String msg;
    /**
     * The payload. It is null when the key is absent.
     */
    private T data;

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }

    @JsonIgnore
    public boolean isSuccess() {
        return AppConfig.STATUS_OK.equals(status);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
