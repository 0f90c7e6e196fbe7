/*
 * Caches plant logo images by plant ID for the whole application and exposes the current session's
 * logo as a streamable image. getLogo looks in the cache and, on a miss, loads the image from the
 * application server and stores it. refreshLogo puts that image into the HTTP session, where
 * getCurrentPlantImage and the stream getter read it back.
 */
package obvatia.uniformassistant.controller;

import obvatia.bl.plant.BusinessUnit;
import obvatia.util.ExceptionHandler;
import obvatia.util.InternalImage;
import obvatia.x.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Named;

import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;

@Named
@ApplicationScoped
public class LogoPlantsController implements Serializable{

    /**
     * Shared by every session because the bean is application scoped; once an entry is stored,
     * nothing in this class replaces or removes it.
     */
    Map<Long,InternalImage> logoMap = new HashMap<>();
    
    public InternalImage getLogo(BusinessUnit bu){        
        InternalImage logo = logoMap.get(bu.getPlant().getID());     
        if(logo==null){
            logo   = getImageFromDB(bu.getPlant().getID());           
            logoMap.put(bu.getPlant().getID(), logo);                            
        }
        
        return logo;  
    }
     
    /**
     * If the server call throws, the error is only logged and the empty InternalImage created
     * first is returned, and getLogo caches it as if it were the real logo.
     */
    private InternalImage getImageFromDB(long plantID){        
        InternalImage plantLogo = new InternalImage();           
        try {                                
            plantLogo = Utils.getProxy().getAppServerMgr().getImage(plantID);    
        } catch (Exception e) {
            ExceptionHandler.handleWithLogOnly(e, "Error reading logo image!");
        }                 
        return plantLogo;
    }

    void refreshLogo(BusinessUnit currentBU) {  
        setCurrentPlantImage(getLogo(currentBU));
    }  

    public InternalImage getCurrentPlantImage() {
        return (InternalImage) Utils.getHttpSessionAttr("currentPlantImage");
    }

    public void setCurrentPlantImage(InternalImage currentPlantImage) {
        Utils.getCurrentHttpSession().setAttribute("currentPlantImage", currentPlantImage);
    }    
    
    public StreamedContent getCurrentPlantLogoImageStream() {
        if(getCurrentPlantImage()==null)
            return null;
        // A new stream is built on each call, so every request reads the image bytes from the
        // start.
        return new DefaultStreamedContent(new ByteArrayInputStream(getCurrentPlantImage().getInternalImageData()));
    }
}
