/*
 * Builds fixed JSON response strings with org.json for the device screens. Each static method
 * fills a fresh JSONObject and returns its toString(). Most responses carry a result of "success",
 * an errormsg, and a rows array of objects. The methods share no state, so they can be called in
 * any order. A JSONException thrown by put is caught and printed, and the caller still gets the
 * object as far as it was built, which may lack later keys such as rows.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestDataFactory {

    /**
     * Builds a real-time summary whose counts are strings. The rows array holds four check points
     * whose numeric checkPointValue falls by 2 per row, so i = 0..3 gives 80, 78, 76 and 74.
     */
    public static String getTestElcRealTimeInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", "success");
            jsonObject.put("errormsg", "test");
            jsonObject.put("commonNum", "1");
            jsonObject.put("promptNum", "1");
            jsonObject.put("severeNum", "1");
            jsonObject.put("time", "2016-10-12 19:59:53");
            jsonObject.put("warningNum", "3");
            jsonObject.put("state", "1");

            JSONArray rows = new JSONArray();
            for (int i = 0; i < 4; i++) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("checkPointValue", 80-i*2);
                jsonObject1.put("checkPointUnit", "g/KWh");
                jsonObject1.put("checkPointName", "2");
                jsonObject1.put("checkPointDesc", "运行指标");
                jsonObject1.put("isException", "6");
                rows.put(jsonObject1);
            }

            jsonObject.put("rows", rows);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Builds three warnings that share warningId "ddd", with warningLevel set to the loop index,
     * so the levels are 0, 1 and 2. Unlike the other methods, this one writes no result or
     * errormsg keys.
     */
    public static String getTestElcWarningList() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < 3; i++) {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("warningId", "ddd");
                jsonObject1.put("warningLevel", i);
                jsonObject1.put("warningName", "润滑油过滤差压越陷检测");
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("rows", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Builds a flat warning detail object with no rows array. Every value is a string, including
     * warningLevel and the MPa readings.
     */
    public static String getTestWarningDetail() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("result", "success");
            jsonObject.put("errormsg", "test");
            jsonObject.put("warningId", "1");
            jsonObject.put("warningName", "润滑油过滤差压越陷检测");
            jsonObject.put("warningLevel", "1");
            jsonObject.put("checkPointValue", "0.105MPa");
            jsonObject.put("detail", "#1机组：警告轮机系统。给水除痒系统。电动水泵。电动给水泵C耦合器温度高规则描述：电动给水泵C润滑油过滤网差压越限检测温度>0.1MPa");
            jsonObject.put("extremum", "0.105MPa");
            jsonObject.put("extremumTime", "2016-10-12 19:59:53");
            jsonObject.put("warningType", "参数越陷");
            jsonObject.put("time", "2016-10-12 19:59:5");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Builds a check point trend: max 80, min 52 and current 60 as strings. It adds four rows
     * whose numeric value matches that summary: index 0 is the max, 1 the min, and 2 and 3 the
     * current value, all with the same time.
     */
    public static String getTestCheckpointCurrentInfo(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", "success");
            jsonObject.put("errormsg", "test");
            jsonObject.put("maxValue", "80");
            jsonObject.put("minValue", "52");
            jsonObject.put("currentValue", "60");
            jsonObject.put("time", "2016-10-12 19:59:53--2016-10-12 19:59:53");

            JSONArray jsonArray = new JSONArray();

            for(int i=0;i<4;i++){
                JSONObject jsonObject1=new JSONObject();

                jsonObject1.put("time", "2016-10-12 19:59:53");

                // Exactly one of these four branches matches per iteration, so each row gets
                // exactly one value.
                if(i==0){
                    jsonObject1.put("value",80);
                }

                if(i==1){
                    jsonObject1.put("value",52);
                }

                if(i==2){
                    jsonObject1.put("value",60);
                }

                if(i==3){
                    jsonObject1.put("value",60);
                }

                jsonArray.put(jsonObject1);
            }

            jsonObject.put("rows",jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Builds seven label/value string pairs. The JSONArray keeps them in the order they are put
     * here.
     */
    public static String getTestElcRequirement(){
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("result", "success");
            jsonObject.put("errormsg", "test");

            JSONArray jsonArray=new JSONArray();

            JSONObject jsonObject1=new JSONObject();
            jsonObject1.put("label","额定电压");
            jsonObject1.put("value","6000V");
            jsonArray.put(jsonObject1);

            JSONObject jsonObject2=new JSONObject();
            jsonObject2.put("label","额定转速");
            jsonObject2.put("value","1492r/min");
            jsonArray.put(jsonObject2);


            JSONObject jsonObject3=new JSONObject();
            jsonObject3.put("label","额定电流");
            jsonObject3.put("value","595A");
            jsonArray.put(jsonObject3);

            JSONObject jsonObject4=new JSONObject();
            jsonObject4.put("label","绕组接法");
            jsonObject4.put("value","Y");
            jsonArray.put(jsonObject4);

            JSONObject jsonObject5=new JSONObject();
            jsonObject5.put("label","额定功率");
            jsonObject5.put("value","1250/630KW");
            jsonArray.put(jsonObject5);

            JSONObject jsonObject6=new JSONObject();
            jsonObject6.put("label","绝缘等级");
            jsonObject6.put("value","F555");
            jsonArray.put(jsonObject6);

            JSONObject jsonObject7=new JSONObject();
            jsonObject7.put("label","轴承型号");
            jsonObject7.put("value","轴瓦");
            jsonArray.put(jsonObject7);

            jsonObject.put("rows",jsonArray);

        }catch (Exception e){
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
