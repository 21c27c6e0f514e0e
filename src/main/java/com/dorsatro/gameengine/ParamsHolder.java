/*
 * Lazily created singleton holding untyped request parts, which buildRequest casts into a new
 * RequestConfig: key to RequestType, tag to String and both data fields to RequestData.
 */
package com.dorsatro.gameengine;

import java.io.Serializable;

import config.RequestConfig;
import config.RequestType;
import model.RequestData;

public final class ParamsHolder
{
    public static ParamsHolder instance = null;

    public Object tag;
    public Object dataA;
    public Object dataB;
    public boolean isEnabled;
    public Serializable key;


    public static synchronized ParamsHolder getInstance()
    {
        if (instance == null) {

            instance = new ParamsHolder();

            instance.isEnabled = false;
            instance.dataA = null;
            instance.dataB = null;
            instance.key = null;
            instance.tag = null;
        }

        return instance;
    }

    public RequestConfig buildRequest()
    {
        // Fields left unset yield nulls and false, and a value of the wrong type makes its cast
        // throw ClassCastException.
        return new RequestConfig((RequestType) key,
                             (String) tag,
                             (RequestData) dataA,
                             (RequestData) dataB,
                             isEnabled);
    }
}
