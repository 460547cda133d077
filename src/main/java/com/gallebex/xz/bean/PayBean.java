package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One line of an order being confirmed. It is built in the app rather than read from a reply, and
 * unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayBean implements Serializable{

    private String title;
    private String thumb;
    /**
     * The deposit, kept as text and passed to ClipboardUtil.formatPrice.
     */
    private String price;
    private String brokerage;
    /**
     * ConfirmOrderAdapter runs Integer.parseInt on it, so it must hold a number.
     */
    private String number;
    /**
     * ConfirmOrderAdapter runs Float.parseFloat on it, so it must hold a number.
     */
    private String amount;
    /**
     * An empty value shows free shipping.
     */
    private String freight;
    private String note;
    private String buyer_name;
    private String buyer_mobile;
    private String buyer_address;
    /**
     * The accessor is camelCase because the screens call it so, and the annotation keeps the JSON
     * key as "address_id". Without it Jackson would read and write "addressId".
     */
    @JsonProperty("address_id")
    private String addressId;

    public String getAddressId() {
        return addressId;
    }

    public String getAmount() {
        return amount;
    }

    public String getBrokerage() {
        return brokerage;
    }

    public String getBuyer_address() {
        return buyer_address;
    }

    public String getBuyer_mobile() {
        return buyer_mobile;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public String getFreight() {
        return freight;
    }

    public String getNote() {
        return note;
    }

    public String getNumber() {
        return number;
    }

    public String getPrice() {
        return price;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBrokerage(String brokerage) {
        this.brokerage = brokerage;
    }

    public void setBuyer_address(String buyer_address) {
        this.buyer_address = buyer_address;
    }

    public void setBuyer_mobile(String buyer_mobile) {
        this.buyer_mobile = buyer_mobile;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
