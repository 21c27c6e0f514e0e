/*
 * Collects VAST ad values in public mutable fields and copies some of them into a new VastAd when
 * build is called. errorCode starts as VAST_ERROR_NO_ERROR and the lists start empty. build does
 * not read warnings, versionText, creatives or the XML node fields.
 */
package ad.vast;

import xml.XmlElement;

import java.util.ArrayList;
import java.util.List;

import jp.lorlevik.fluctsdk.shared.vast.ErrorContainer;
import jp.lorlevik.fluctsdk.shared.vast.VastAd;

import org.w3c.dom.NodeList;

public final class VastAdBuilder
{
    public XmlElement xmlNode;
    public NodeList nodeList;

    public final VastAd build()
    {
        VastAd vastAd = new VastAd();
        vastAd.lastVersion = version;
        vastAd.errorCode = errorCode;
        // noAdErrors and errors are assigned by reference, so the built VastAd shares those two
        // lists with this builder.
        vastAd.noAdErrors = noAdErrors;
        vastAd.errors = errors;
        vastAd.setAdSystems(adSystems);
        vastAd.setCreativeIds(creativeIds);
        return vastAd;
    }

    public float version;

    public ErrorContainer.Code errorCode = ErrorContainer.Code.VAST_ERROR_NO_ERROR;

    public List noAdErrors = new ArrayList();

    public List errors = new ArrayList();

    public final ArrayList adSystems = new ArrayList();

    public final ArrayList creativeIds = new ArrayList();

    public List warnings = new ArrayList();

    public String versionText;

    public final ArrayList creatives = new ArrayList();
}
