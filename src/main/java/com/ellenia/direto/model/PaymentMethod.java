package com.ellenia.direto.model;

import com.google.gson.annotations.SerializedName;

/**
 * A way a store takes payment (cash, a card brand on delivery, online). checked is the user's
 * choice on screen and never comes from the server.
 */
public class PaymentMethod {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("enabled")
    private boolean enabled = true;

    @SerializedName("always_checked")
    private boolean alwaysChecked;

    @SerializedName("change_needed")
    private boolean changeNeeded;

    private transient boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isAlwaysChecked() {
        return alwaysChecked;
    }

    public boolean isChangeNeeded() {
        return changeNeeded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
