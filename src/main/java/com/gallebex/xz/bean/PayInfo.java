package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The payment order returned by pay and diamondUserPay. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayInfo implements Serializable{

    /**
     * The accessor is camelCase because the screens call it so, and the annotation keeps the JSON
     * key as "pay_info". Without it Jackson would read and write "payInfo". It is the order string
     * handed to the payment SDK; "" or "{}" means no order.
     */
    @JsonProperty("pay_info")
    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }
}
