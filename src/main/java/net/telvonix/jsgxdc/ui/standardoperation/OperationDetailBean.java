/*
 * Carries one row of the operation detail list: the first bean of a list fills only the header
 * fields, while each later bean holds one step's texts and two photo lists built from the server
 * reply.
 */
package net.telvonix.jsgxdc.ui.standardoperation;

import java.util.ArrayList;

import net.telvonix.jsgxdc.http.entity.response.ThumbnailBean;

public class OperationDetailBean {
    public String identity;     //编号
    public String name;         //专业名称
    public String limits;       //变时范围
    public String orgname;      //操作单位
    public String ticketname;   //票面名称
    public String code;
    public String date;         //执行时间
    public String tabnam; //表名

    //细单信息
    // mxno,explain,reason,result,level
    public String mxno;
    public String explain;         //标准要求
    public String reason;         //危害隐患
    public String result;         //危害后果
    public String level;          //危害等级
    public String measure;      //采取措施
    public String person;       //执行人
    public String personDate;   //执行时间
    /**
     * Starts empty and collects both server attachments and newly picked photos; uploadImage sends
     * only those not yet flagged with isShowClearPic.
     */
    public ArrayList<ThumbnailBean> upPicList = new ArrayList<>(); //上传照片
    /**
     * Filled from the reply's picture array and only displayed, never uploaded.
     */
    public ArrayList<ThumbnailBean> showPicList = new ArrayList<>();    //显示照片


    public OperationDetailBean() {

    }

    public OperationDetailBean(String identity, String name, String limits, String orgname, String code, String date
            , String ticketname) {

        this.identity = identity;
        this.name = name;
        this.limits = limits;
        this.orgname = orgname;
        this.code = code;
        this.date = date;
        this.ticketname = ticketname;
    }


}
