/*
 * Gson model of one branch record, holding id, name, address, logo URL and QR code under
 * snake_case JSON keys, plus district, city and zipcode. All values stay as strings and are only
 * read after parsing.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.SerializedName;

public class Branches {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String branchName;
    @SerializedName("address")
    private String branchAddress;
    @SerializedName("logo_url")
    private String branchLogoUrl;
    @SerializedName("qr_code")
    private String qrCode;
    private String district;
    private String city;
    private String zipcode;

    public String getDistrict() {
        return district;
    }

    public String getCity() {
        return city;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getId() {
        return id;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchAddress() {
        return branchAddress;
    }

    public String getBranchLogoUrl() {
        return branchLogoUrl;
    }

    public String getQrCode() {
        return qrCode;
    }
}
