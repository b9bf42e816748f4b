/*
 * Fixed table of organizations, each holding a code, a short and a full name, an OrgTypeEnum
 * category and a drawable id (-1 where none is given). The entry coded "0" stands for the current
 * organization, and its code and name are read from App.ctx at call time. Lookups scan values() in
 * declaration order, so the first matching code wins.
 */
package net.telvonix.jsgxdc.ui.power.constant;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.R;
import net.telvonix.jsgxdc.base.App;

public enum OrgEnum {

    QTBB_YE("11", "集团本部","集团本部", OrgTypeEnum.NONE, -1),
    XH_YE("12", "电厂A", "示例电厂A有限公司", OrgTypeEnum.RANMEN, R.drawable.power_xhdc),
    YEFD_YE("7", "电厂B发电","示例集团电厂B发电公司", OrgTypeEnum.NONE, R.drawable.power_yedc),
    YEBB_YE("8", "电厂B","示例集团电厂B本部", OrgTypeEnum.RANMEN, R.drawable.power_yedc),

    SY_YE("20", "电厂C","示例电厂C有限公司", OrgTypeEnum.RANMEN, R.drawable.power_sygdc),
    JJ_YE("21", "电厂D","示例集团电厂D有限公司", OrgTypeEnum.RANMEN, R.drawable.power_jjdc),
    HY_YEBB("13", "电厂E本部","示例电厂E有限公司本部", OrgTypeEnum.RANMEN, R.drawable.power_hydc),
    HY_YE("40", "电厂E", "示例电厂E有限公司", OrgTypeEnum.RANMEN, R.drawable.power_hydc),
    HA_RL("41", "城市F热力","示例城市F热力有限公司", OrgTypeEnum.RANMEN, R.drawable.power_hydc),
    HA_RANL("42", "城市F燃料","城市F燃料有限公司", OrgTypeEnum.RANMEN, R.drawable.power_hydc),
    YC_YE("26", "城市G","城市G示例有限公司", OrgTypeEnum.RANMEN, R.drawable.power_ycdc),
    XLNY_YE("24", "示例H能源", "示例集团示例H能源有限公司", OrgTypeEnum.RANMEN, R.drawable.power_xlny),
    QD_YE("30", "城市I", "示例集团城市I热电有限公司", OrgTypeEnum.RANMEN, R.drawable.power_qd),
    XLRQRD_YE("23", "示例H燃气热电", "示例集团示例H燃气热电有限公司", OrgTypeEnum.RANQI, R.drawable.power_xlrd),
    HAER_YE("18", "城市F二燃", "示例集团城市F第二燃气示例有限公司", OrgTypeEnum.RANQI, R.drawable.power_haer),
    HAYR_YE("15", "城市F一燃", "示例集团城市F燃气示例有限公司", OrgTypeEnum.RANQI, R.drawable.power_hayr),
    JS_TRQ("1906", "示例省燃气", "示例省燃气有限公司", OrgTypeEnum.RANQI, R.drawable.power_xlrd),
    YZ_YE("9", "城市J", "示例集团城市J公司", OrgTypeEnum.RANQI, R.drawable.power_yz),
    GY_YE("10", "城市K", "示例集团城市K热电有限公司", OrgTypeEnum.RANQI, -1),
    LY_YE("22", "城市L", "示例集团城市L蓄能示例有限公司", OrgTypeEnum.SHUI, R.drawable.power_shdc),
    SH_YE("27", "城市M", "示例城市M蓄能示例有限公司", OrgTypeEnum.SHUI, R.drawable.power_lydc),

    SJNYKG("2395", "示例N能源", "示例N能源控股有限公司", OrgTypeEnum.RANMEN, R.drawable.power_shdc),
    SJNYBB("2397", "示例N能源(本部)", "示例N能源控股有限公司本部", OrgTypeEnum.RANMEN, R.drawable.power_lydc),
      ZMPS("2398", "示例N城市O", "示例N城市O示例有限公司", OrgTypeEnum.RANMEN, R.drawable.power_lydc),

    JS_TRQCS("105", "示例省燃气", "示例省燃气有限公司", OrgTypeEnum.RANQI, R.drawable.power_xlrd),
    TG_YE("31", "示例P", "示例省示例P有限责任公司", OrgTypeEnum.NONE, -1),
    RLWZ_YE("32", "示例集团能源", "示例集团能源示例有限公司", OrgTypeEnum.NONE, -1),
    /**
     * getOrgEnum("-1") returns this entry like any other code; no method handles "-1" specially.
     */
    SYGS_YE("-1", "所有", "所有公司", OrgTypeEnum.NONE, -1),
    BDMD("3082", "城市Q煤电", "示例N城市Q煤电有限公司", OrgTypeEnum.RANMEN, R.drawable.power_lydc),
    TSDR("3083", "示例N城市R", "城市R示例有限公司", OrgTypeEnum.RANMEN, R.drawable.power_lydc),
    XY_FD("2550", "示例S风电", "示例T示例S风电有限公司", OrgTypeEnum.RANMEN, R.drawable.power_lydc),

    /**
     * Declared last so every explicit code is matched first; it is also what getOrgEnum returns
     * for unknown codes.
     */
    DEFAULT_YE("0", "全厂", "示例集团", OrgTypeEnum.RANMEN, R.drawable.power_lydc);;

    private String no;
    private String name;
    private String totalname;
    private OrgTypeEnum type;
    private int icon;


    private OrgEnum(String no, String name, String totalname,OrgTypeEnum type, int icon) {
        this.no = no;
        this.name = name;
        this.totalname = totalname;
        this.type = type;
        this.icon = icon;
    }

    public String getNo() {
        // Resolves "0" to App.ctx.getOrgNo(), so callers see the real organization code rather
        // than "0".
        return no.equals("0") ? App.ctx.getOrgNo() : no;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        // Reads the first company in App.ctx's list, so that list must be non-empty whenever this
        // entry's name is read.
        return no.equals("0") ? App.ctx.getCompanies().get(0).getCompanyName() : name;
    }

    public OrgTypeEnum getType() {
        return type;
    }

    public static List<OrgEnum> getOrgByType(OrgTypeEnum type) {
        List<OrgEnum> result = new ArrayList<>();
        for (OrgEnum orgEnum : values()) {
            // The current-organization entry is kept only when its resolved code matches no other
            // entry. With an app org code of "12", getOrgEnum returns XH_YE, so DEFAULT_YE is
            // dropped and that plant is not listed twice. With "5000", the lookup falls back to
            // DEFAULT_YE and the entry is included.
            if (orgEnum.type == type && (orgEnum != DEFAULT_YE || getOrgEnum(orgEnum.getNo()) == DEFAULT_YE))
                result.add(orgEnum);

        }
        return result;
    }
    public static OrgEnum[] getOrgArrayByType(OrgTypeEnum type) {
        List<OrgEnum> temp = getOrgByType(type);
        OrgEnum[] result = new OrgEnum[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            result[i] = temp.get(i);
        }
        return result;
    }

    /**
     * Compares the raw field, so looking up "0" returns DEFAULT_YE; any unmatched code, null
     * included, also yields DEFAULT_YE.
     */
    public static OrgEnum getOrgEnum(String no) {
        for (OrgEnum oe : OrgEnum.values()) {
            if (oe.no.equals(no))
                return oe;
        }
        return DEFAULT_YE;
    }



    public static OrgTypeEnum getOrgTypeByNo(String orgNo) {
        List<OrgEnum> result = new ArrayList<>();
        for (OrgEnum orgEnum : values()) {
            // Compares resolved codes, so the app's own org code matches DEFAULT_YE when no
            // earlier entry carries it. Unmatched codes give NONE, unlike getOrgEnum's DEFAULT_YE
            // fallback.
            if (orgEnum.getNo().equals(orgNo)) {
                return orgEnum.type;
            }
        }
        return OrgTypeEnum.NONE;
    }
}
