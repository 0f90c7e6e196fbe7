/*
 * Holds, per HTTP session, the wearer being served, that wearer's profile and a map of customer
 * setting names to values, which other beans fill and read through the getters and setters.
 */
package obvatia.uniformassistant.controller;

import obvatia.bl.garment.MUAWearerProfile;
import obvatia.bl.garment.Wearer;

import java.io.Serializable;
import java.util.HashMap;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

@Named
@SessionScoped
public class MUAController implements Serializable{

    
    private Wearer wearer;   
    private MUAWearerProfile wearerProfile;            
   
    /**
     * Null until set, and isMUACustomerSetting treats null the same as no settings.
     */
    private HashMap<String, String> custNameValueMUASettings;
    

    public MUAController() {
    }
    
    @PostConstruct
    public void init() {
        
    }

    /**
     * Compares the stored value for settingName with settingValue, ignoring case. A null or empty
     * map, a missing name or a null stored value gives false. A stored "Yes" checked against "yes"
     * gives true.
     */
    public boolean isMUACustomerSetting(String settingName, String settingValue) {
        
        String currentValue = null;
        
        if(custNameValueMUASettings!=null && getCustNameValueMUASettings().size() > 0) {
            currentValue = getCustNameValueMUASettings().get(settingName);
        }
        
        return currentValue != null ? currentValue.equalsIgnoreCase(settingValue) : false;
    }
    
    public Wearer getWearer() {
        return wearer;
    }

    public void setWearer(Wearer wearer) {
        this.wearer = wearer;
    }
    
    public MUAWearerProfile getWearerProfile() {
        return wearerProfile;
    }

    public void setWearerProfile(MUAWearerProfile wearerProfile) {
        this.wearerProfile = wearerProfile;
    }

    public HashMap<String, String> getCustNameValueMUASettings() {
        return custNameValueMUASettings;
    }

    public void setCustNameValueMUASettings(HashMap<String, String> custNameValueMUASettings) {
        this.custNameValueMUASettings = custNameValueMUASettings;
    }
    
}
