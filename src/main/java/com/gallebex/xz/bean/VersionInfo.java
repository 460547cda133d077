package com.gallebex.xz.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The reply of versionUpdate. Unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionInfo implements Serializable{

    /**
     * The newest version name, e.g. "1.2.3". SettingActivity calls replaceAll on it without a null
     * check.
     */
    private String newversion;
    /**
     * "0" means no update is offered.
     */
    private String updtype;
    /**
     * The APK download URL. Only a URL ending in ".apk" is offered.
     */
    private String updurl;

    public String getNewversion() {
        return newversion;
    }

    public String getUpdtype() {
        return updtype;
    }

    public String getUpdurl() {
        return updurl;
    }

    public void setNewversion(String newversion) {
        this.newversion = newversion;
    }

    public void setUpdtype(String updtype) {
        this.updtype = updtype;
    }

    public void setUpdurl(String updurl) {
        this.updurl = updurl;
    }
}
