package me.alralor.json;

import org.json.JSONObject;

/**
 * JSON object passed around the program.
 */
public class JSON extends JSONObject {
}
