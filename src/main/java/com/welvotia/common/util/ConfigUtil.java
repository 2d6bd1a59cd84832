/*
 * Reads string settings from a properties file bundled in the app's assets, re-reading and parsing
 * the whole file on each lookup because nothing is cached. The three getters pass fixed keys with
 * an empty default to readConfigFromFile, which hands file loading to loadProperties and turns
 * every failure into the caller's default.
 */
package com.welvotia.common.util;

import android.content.Context;

import com.welvotia.utils.futils.FLoggerUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigUtil {

    private static String configFileName = "jhsdkconf.ini";

    /**
     * Returns defValue when the context is null, the file can't be read, or the key is absent or
     * empty; otherwise it returns the trimmed value. A value of only spaces passes the empty check
     * and comes back as "", not defValue.
     */
    public static String readConfigFromFile(Context context, String key, String defValue){

        if (context == null)
        {
        	FLoggerUtil.e("readConfigFromFile context is null");
        	return defValue;
        }
        String str = null;
        try {
            str =  loadProperties(context,configFileName).getProperty(key,"");
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (str == null || str.length() == 0)
        {
        	FLoggerUtil.d("no key: "+key);
            str = defValue;
        }
        else
        {
            str = str.trim();
        }
        return str;
    }

    private static Properties loadProperties(Context context,String proName) throws IOException {
        InputStream in = null;
        Properties p = new Properties();
        try {

            in = context.getResources().getAssets().open(proName);
            p.load(in);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return p;
    }

    public static String getAppId(Context context){
        return readConfigFromFile(context,"GAME_APPID","");
    }

    public static String getChannelId(Context context) {
        return readConfigFromFile(context,"GAME_CHANNELID","");
    }

    public static String getGameId(Context context) {
        return readConfigFromFile(context,"GAME_GAMEID","");
    }
}
