/*
 * Background task that downloads a game's pay list and replaces EgameFeeCode's SMS amounts with
 * the list's smsFee entries. Parsing runs in doInBackground, off the main thread, and the raw
 * reply, null when the request failed, is the task's result.
 */
package com.branovex.webfee.task;

import android.content.Context;
import android.os.AsyncTask;

import com.branovex.webfee.EgameFeeCode;
import com.branovex.webfee.common.HttpConnect;
import com.branovex.webfee.common.L;
import com.branovex.webfee.common.Urls;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 向计费服务器取游戏的计费列表，记下其中的短代计费点
 */
public class GetPayListInfoTask extends AsyncTask<String, Integer, String> {

    private int mGameId;
    private Context mContext;

    public GetPayListInfoTask(int gameId, Context context) {
        mGameId = gameId;
        mContext = context;
    }

    @Override
    protected String doInBackground(String... args) {
        String result = HttpConnect.getHttpString(Urls.getPayList(mGameId));
        try {
            JSONObject object = new JSONObject(result);
            // A missing resultcode defaults to 1 and counts as failure, so only an explicit 0
            // replaces the stored amounts; on any exception they are left as they were.
            if (object.getJSONObject("result").optInt("resultcode", 1) == 0) {
                JSONArray points = object.getJSONArray("smsFee");
                Set<Integer> money = new HashSet<Integer>();
                for (int i = 0; i < points.length(); i++) {
                    money.add(points.getInt(i));
                }
                EgameFeeCode.setSmsFeeMoney(money);
            }
        } catch (Exception e) {
            L.d("GetPayListInfoTask", "pay list error: " + e);
        }
        return result;
    }
}
