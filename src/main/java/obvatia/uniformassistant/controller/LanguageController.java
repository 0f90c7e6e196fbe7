/*
 * Session-scoped JSF bean that, right after construction, loads the languages marked for system
 * users and turns them into combo box items, and that switches the current language. setLanguage
 * writes the chosen language to the proxy's user session, to the HTTP session attribute
 * "currentLanguage" and to the view root locale; getLanguage and getLanguageName read that
 * attribute back. getABSLanguage looks the current locale up in the loaded list, so it depends on
 * init having filled it.
 */
package obvatia.uniformassistant.controller;

import obvatia.bl.customer.Language;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.x.util.ExceptionHandler;
import obvatia.x.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.enterprise.context.SessionScoped;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.model.SelectItem;
import javax.inject.Named;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

@Named()
@SessionScoped
public class LanguageController implements Serializable
{
    private ArrayList<SelectItem> languagesForCombo = new ArrayList<>();
    private List<Language> allSystemUserAvailableAbsLanguages = new ArrayList<>();

    public LanguageController() {
    }

    @PostConstruct
    public void init() {
        populateLanguagesForLanguageComboBox();
    }

    private void populateLanguagesForLanguageComboBox() {

        SelectionCriteria sc = new SelectionCriteria();
        // Only languages whose "useforsystemuser" column equals "Y" are selected.
        sc.addCondition("useforsystemuser", 1, "Y", 9);

        try
        {
            // Without a proxy both lists stay empty, so the combo offers no choices.
            if(Utils.getProxy() == null)
                return;

            this.allSystemUserAvailableAbsLanguages = Utils.getProxy().getApplicationAccessMgr().genericGetAll(sc, Language.class);

        }
        catch (ServerArchipelException e)
        {
            // After a failure the loop below still runs over the list as it was, which is
            // initially empty.
            ExceptionHandler.handleException("Error getting the languages",e);
        }

        for(Language language : allSystemUserAvailableAbsLanguages)
        {
            languagesForCombo.add(new SelectItem(language.getID(), language.getDescription()));
        }
    }

    public Language getLanguage()
    {
        return (Language) Utils.getHttpSessionAttr("currentLanguage");
    }

    public String getLanguageName() {
        // Example: a locale with language de and country CH gives "DE_CH"; with no language in the
        // session this throws NullPointerException.
        return ( (Language) Utils.getHttpSessionAttr("currentLanguage")).getLocale().toString().toUpperCase();
    }

    public void setLanguage(long languageId)
    {
        // Fallback used only if the lookup below throws: a Language built from the id alone.
        Language language = new Language(languageId);

        try
        {
            language =  Utils.getProxy().getApplicationAccessMgr().getLanguageForId(languageId);
        } catch (ServerArchipelException e)
        {
            ExceptionHandler.handleException("Error loading the language",e);
        }

        //Set the language in the proxy
        Utils.getProxy().getUserSession().setCurrentLanguage(language);
        //Set the language in the WebClient session
        ExternalContext context = FacesContext.getCurrentInstance().getExternalContext();
        HttpServletRequest request = (HttpServletRequest) context.getRequest();
        HttpSession session = request.getSession();
        session.setAttribute("currentLanguage", language);
        FacesContext.getCurrentInstance().getViewRoot().setLocale(language.getLocale());
    }

    public Language getABSLanguage() {
        // Matches by code ignoring case, so code "DE" fits locale "de" but not "de_CH"; with no
        // match, get() throws NoSuchElementException.
        return allSystemUserAvailableAbsLanguages.stream()
                .filter(l -> l.getCode().equalsIgnoreCase(getLanguageName())).findFirst().get();
    }

    public ArrayList<SelectItem> getLanguagesForCombo() {
        return languagesForCombo;
    }
}
