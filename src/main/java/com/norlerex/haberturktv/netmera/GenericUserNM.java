/*
 * A NetmeraUser subclass that adds device and app attributes under short annotated JSON keys. Each
 * setter wraps its argument with Optional.fromNullable before storing it. A field whose setter is
 * never called stays a null reference, not a wrapped value. The class has no getters, so the
 * values are only read by whatever serializes the user object.
 */
package com.norlerex.haberturktv.netmera;

import com.google.gson.annotations.SerializedName;
import com.netmera.NetmeraUser;
import com.netmera.internal.Optional;

public class GenericUserNM extends NetmeraUser {
    /**
     * The pca to pck keys are the attribute names sent out; the Java field names play no part in
     * them.
     */
    @SerializedName("pca")
    private Optional<String> manifacturerAndDeviceModel;

    @SerializedName("pcb")
    private Optional<String> osPlatform;

    @SerializedName("pcc")
    private Optional<String> appVersion;

    @SerializedName("pcd")
    private Optional<String> osVersion;

    @SerializedName("pce")
    private Optional<String> phoneNumber;

    @SerializedName("pcj")
    private Optional<Boolean> hasContractedSubscription;

    @SerializedName("pck")
    private Optional<Boolean> multidex;

    public GenericUserNM() {
        super();
    }

    public void setHasContractedSubscription(Boolean hasContractedSubscription){
        this.hasContractedSubscription = Optional.fromNullable(hasContractedSubscription);
    }

    public void setPhoneNumber(String phoneNumber){
        this.phoneNumber = Optional.fromNullable(phoneNumber);
    }

    public void setAppVersion(String appVersion){
        this.appVersion = Optional.fromNullable(appVersion);
    }

    public void setOsVersion(String osVersion){
        this.osVersion = Optional.fromNullable(osVersion);
    }

    public void setOsPlatform(String osPlatform){
        this.osPlatform = Optional.fromNullable(osPlatform);
    }
    public void setManifacturerAndDeviceModel(String manifacturerAndDeviceModel){
        this.manifacturerAndDeviceModel = Optional.fromNullable(manifacturerAndDeviceModel);
    }

    public void setMultidex(Boolean multidex){
            this.multidex = Optional.fromNullable(multidex);
    }
}
