// Stand-in for the Facebook SDK's graph response: c is the error, d the JSON body; none ever arrives.
package com.facebook;

import org.json.JSONObject;

public class j_2 {
    public Object c;
    public JSONObject d;
}
