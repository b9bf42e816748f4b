/*
 * Builds, for one organisation, the ordered list of metric rows that the power UI shows for its
 * units. Each row carries an id, a display label, a group label and the layout fields merge and
 * underline. getUnitTargets turns an organisation code into an OrgEnum, then a switch hands it to
 * one private builder. Some organisations share a builder, and any organisation with no case of
 * its own falls back on its OrgTypeEnum type, or else gets an empty list. Every builder makes a
 * new ArrayList of new UnitTargetBean objects on each call, so callers never share rows. Group
 * labels come from the String constants in TargetType, though a few builders pass the same text as
 * literals, and getQIDONGBoilerTargets is a public list that the switch never reaches.
 */
package net.telvonix.jsgxdc.ui.power.constant;

import java.util.ArrayList;
import java.util.List;

import net.telvonix.jsgxdc.ui.power.network.BaseUnitBean;

/**
 * The class has no fields, so every instance returns the same content and callers can create one
 * wherever they need it without any setup or call order.
 */
public class UnitTargetUtil {

    /**
     * The lookup happens in two steps: the code is resolved by OrgEnum.getOrgEnum, then the enum
     * overload is used. If that lookup yields null, switching on null in the overload throws
     * NullPointerException instead of returning a list. Only codes that resolve to an OrgEnum
     * constant can reach the type-based fallback or the empty list.
     */
    public List<UnitTargetBean> getUnitTargets(String orgno) {
        OrgEnum org = OrgEnum.getOrgEnum(orgno);
        return getUnitTargets(org);
    }

    /**
     * Each branch assigns beans exactly once and then breaks, which Java's definite-assignment
     * check requires before the return. Stacked case labels with no statements of their own share
     * the builder that follows them. A new case written without break would run on into the next
     * builder and overwrite beans. For a non-null org the result is never null, because even the
     * last fallback creates an empty list.
     */
    public List<UnitTargetBean> getUnitTargets(OrgEnum org) {
        List<UnitTargetBean> beans;
        switch (org) {
            // JJ_YE and XLNY_YE fall through to the same builder, so any edit to getJJUnitTargets
            // changes what both organisations show.
            case JJ_YE:
            case XLNY_YE:
                beans = getJJUnitTargets();
                break;
            case XH_YE:
                beans = getXHUnitTargets();
                break;
            case HY_YE:
                beans = getHYUnitTargets();
                break;
            case YC_YE:
                beans = getYCUnitTargets();
                break;
            case HAYR_YE:
                beans = getHAYRUnitTargets();
                break;
            case HAER_YE:
                beans = getHAERUnitTargets();
                break;
            // YEFD_YE and YEBB_YE share getYEFDUnitTargets. To give one of them a different
            // layout, it needs its own case and builder.
            case YEFD_YE:
            case YEBB_YE:
                beans = getYEFDUnitTargets();
                break;
            case XLRQRD_YE:
                beans = getXLRANQIUnitTargets();
                break;
            case SY_YE:
                beans = getSYUnitTargets();
                break;
            // YZ_YE and GY_YE both receive the gas-fired layout built by getGYRANQIUnitTargets.
            case YZ_YE:
            case GY_YE:
                beans = getGYRANQIUnitTargets();
                break;
            case QD_YE:
                beans = getQIDONGUnitTargets();
                break;
            // ZMPS here is a case label of the OrgEnum switch, so it names an OrgEnum constant. It
            // is unrelated to the String TargetType.ZMPS that the builders use as a group label.
            case ZMPS:
                beans = getSJSDUnitTargets();
                break;
            case BDMD:
                beans = getBDMDUnitTargets();
                break;
            case TSDR:
                beans = getSJTSUnitTargets();
                break;
            // Only organisations without an explicit case reach this point, so an organisation
            // listed above keeps its own list whatever its type. The type is tested in the order
            // SHUI, RANMEN, RANQI. For example, an unlisted organisation of type SHUI gets the ten
            // rows of getSHUIUnitTargets, and an unlisted RANQI one gets the nine rows of
            // getOtherRANQIUnitTargets.
            default:
                if (org.getType() == OrgTypeEnum.SHUI) {
                    beans = getSHUIUnitTargets();
                } else if (org.getType() == OrgTypeEnum.RANMEN) {
                    beans = getOtherRANMEIUnitTargets();
                } else if(org.getType() == OrgTypeEnum.RANQI) {
                    beans = getOtherRANQIUnitTargets();
                }else {
                    // Any other type gets an empty mutable list rather than null, so callers can
                    // loop over or add to the result without a null check.
                    beans = new ArrayList<>();
                }
                break;
        }
        // The list and all its beans were created during this call, so the caller owns them and
        // may fill units or reorder them without affecting later calls.
        return beans;
    }

    /**
     * Builds the 45-row list: nine underlined header rows (generation and emissions), then five
     * steam, six boiler, three condenser, four turbine, four heating and fourteen environmental
     * rows. Rows of one group are added next to each other, and the returned list keeps this exact
     * order.
     */
    private List<UnitTargetBean> getJJUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        // FDL is added four times, and only the label changes: real-time, yesterday's, this
        // month's and this year's generation. targetid is therefore not unique inside a list. A
        // map keyed on targetid would keep one of the four, so position or targetname is what
        // tells them apart.
        beans.add(new UnitTargetBean("FDL", "实时发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "昨日发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "月发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "年发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("YGGL", "有功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("WGGL", "无功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("SO2ND", "SO2浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("NOXND", "NOx浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.PFZB, true));

        // From here on the three-argument constructor is used, which leaves merge at 1 and
        // underline false. Only the nine rows above are underlined.
        beans.add(new UnitTargetBean("ZQYL", "主汽压力", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZQWD", "主汽温度", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZRQY", "再热汽压", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZRQW", "再热汽温", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZZQLL", "主蒸汽流量", TargetType.ZQCS));

        beans.add(new UnitTargetBean("PYWD", "排烟温度", TargetType.GLCS));
        beans.add(new UnitTargetBean("YL", "氧量", TargetType.GLCS));
        beans.add(new UnitTargetBean("RLML", "入炉煤量", TargetType.GLCS));
        beans.add(new UnitTargetBean("GSLL", "给水流量", TargetType.GLCS));
        beans.add(new UnitTargetBean("GSWD", "给水温度", TargetType.GLCS));
        beans.add(new UnitTargetBean("HJWD", "环境温度", TargetType.GLCS));

        beans.add(new UnitTargetBean("ZKD", "真空度", TargetType.NQCS));
        beans.add(new UnitTargetBean("DC", "端差", TargetType.NQCS));
        beans.add(new UnitTargetBean("RKXHSW", "入口循环水温", TargetType.NQCS));

        beans.add(new UnitTargetBean("QJZS", "汽机转速", TargetType.QJCS));
        beans.add(new UnitTargetBean("ZXWY", "轴向位移", TargetType.QJCS));
        beans.add(new UnitTargetBean("QBAZS", "汽泵A转速", TargetType.QJCS));
        beans.add(new UnitTargetBean("QBBZS", "汽泵B转速", TargetType.QJCS));

        beans.add(new UnitTargetBean("GRYL", "供热压力", TargetType.GRCS));
        beans.add(new UnitTargetBean("GRWD", "供热温度", TargetType.GRCS));
        beans.add(new UnitTargetBean("SSLL", "瞬时流量", TargetType.GRCS));
        beans.add(new UnitTargetBean("LJLL", "累积流量", TargetType.GRCS));

        // The desulfurisation rows and the SCR A/B rows below all carry HBCS, so they form one
        // fourteen-row environmental group.
        beans.add(new UnitTargetBean("TLXL", "脱硫效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("TLSSTRKSO2", "脱硫吸收塔入口SO2", TargetType.HBCS));
        beans.add(new UnitTargetBean("TLSSTCKSO2", "脱硫吸收塔出口SO2", TargetType.HBCS));

        beans.add(new UnitTargetBean("SCRATXXL", "SCR A脱硝效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBTXXL", "SCR B脱硝效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRARKYD", "SCR A入口烟温", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBRKYD", "SCR B入口烟温", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRAPALL", "SCR A喷氨流量", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBPALL", "SCR B喷氨流量", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRARKNOX", "SCR A入口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBRKNOX", "SCR B入口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRACKNOX", "SCR A出口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBCKNOX", "SCR B出口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("PFYCND", "排放烟尘浓度", TargetType.HBCS));

        return beans;
    }

    /**
     * Matches getJJUnitTargets row for row except in heating, where the single GRCS group becomes
     * a low-pressure and a medium-pressure group. That gives 49 rows in all.
     */
    private List<UnitTargetBean> getXHUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        beans.add(new UnitTargetBean("FDL", "实时发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "昨日发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "月发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "年发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("YGGL", "有功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("WGGL", "无功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("SO2ND", "SO2浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("NOXND", "NOx浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.PFZB, true));

        beans.add(new UnitTargetBean("ZQYL", "主汽压力", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZQWD", "主汽温度", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZRQY", "再热汽压", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZRQW", "再热汽温", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZZQLL", "主蒸汽流量", TargetType.ZQCS));

        beans.add(new UnitTargetBean("PYWD", "排烟温度", TargetType.GLCS));
        beans.add(new UnitTargetBean("YL", "氧量", TargetType.GLCS));
        beans.add(new UnitTargetBean("RLML", "入炉煤量", TargetType.GLCS));
        beans.add(new UnitTargetBean("GSLL", "给水流量", TargetType.GLCS));
        beans.add(new UnitTargetBean("GSWD", "给水温度", TargetType.GLCS));
        beans.add(new UnitTargetBean("HJWD", "环境温度", TargetType.GLCS));

        beans.add(new UnitTargetBean("ZKD", "真空度", TargetType.NQCS));
        beans.add(new UnitTargetBean("DC", "端差", TargetType.NQCS));
        beans.add(new UnitTargetBean("RKXHSW", "入口循环水温", TargetType.NQCS));

        beans.add(new UnitTargetBean("QJZS", "汽机转速", TargetType.QJCS));
        beans.add(new UnitTargetBean("ZXWY", "轴向位移", TargetType.QJCS));
        beans.add(new UnitTargetBean("QBAZS", "汽泵A转速", TargetType.QJCS));
        beans.add(new UnitTargetBean("QBBZS", "汽泵B转速", TargetType.QJCS));

        // The group is passed as a literal string rather than TargetType.XHDYGRCS, though the two
        // texts are identical. Changing only the constant would split these rows from any
        // comparison with it.
        beans.add(new UnitTargetBean("GRYL", "供热压力", "供热参数(低压)"));
        beans.add(new UnitTargetBean("GRWD", "供热温度", "供热参数(低压)"));
        beans.add(new UnitTargetBean("SSLL", "瞬时流量", "供热参数(低压)"));
        beans.add(new UnitTargetBean("LJLL", "累积流量", "供热参数(低压)"));

        // Labels repeat those of the low-pressure rows, so the group string is the only text that
        // tells the two sets apart. The ZY-suffixed ids keep each row's id distinct from its
        // low-pressure twin.
        beans.add(new UnitTargetBean("GRYLZY", "供热压力", "供热参数(中压)"));
        beans.add(new UnitTargetBean("GRWDZY", "供热温度", "供热参数(中压)"));
        beans.add(new UnitTargetBean("SSLLZY", "瞬时流量", "供热参数(中压)"));
        beans.add(new UnitTargetBean("LJLLZY", "累积流量", "供热参数(中压)"));

        beans.add(new UnitTargetBean("TLXL", "脱硫效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("TLSSTRKSO2", "脱硫吸收塔入口SO2", TargetType.HBCS));
        beans.add(new UnitTargetBean("TLSSTCKSO2", "脱硫吸收塔出口SO2", TargetType.HBCS));

        beans.add(new UnitTargetBean("SCRATXXL", "SCR A脱硝效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBTXXL", "SCR B脱硝效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRARKYD", "SCR A入口烟温", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBRKYD", "SCR B入口烟温", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRAPALL", "SCR A喷氨流量", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBPALL", "SCR B喷氨流量", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRARKNOX", "SCR A入口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBRKNOX", "SCR B入口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRACKNOX", "SCR A出口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBCKNOX", "SCR B出口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("PFYCND", "排放烟尘浓度", TargetType.HBCS));


        return beans;
    }

    /**
     * Same layout as getJJUnitTargets except that heating has three rows, with no LJLL. That gives
     * 44 rows, shared by YEFD_YE and YEBB_YE.
     */
    private List<UnitTargetBean> getYEFDUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        beans.add(new UnitTargetBean("FDL", "实时发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "昨日发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "月发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "年发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("YGGL", "有功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("WGGL", "无功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("SO2ND", "SO2浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("NOXND", "NOx浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.PFZB, true));

        beans.add(new UnitTargetBean("ZQYL", "主汽压力", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZQWD", "主汽温度", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZRQY", "再热汽压", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZRQW", "再热汽温", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZZQLL", "主蒸汽流量", TargetType.ZQCS));

        beans.add(new UnitTargetBean("PYWD", "排烟温度", TargetType.GLCS));
        beans.add(new UnitTargetBean("YL", "氧量", TargetType.GLCS));
        beans.add(new UnitTargetBean("RLML", "入炉煤量", TargetType.GLCS));
        beans.add(new UnitTargetBean("GSLL", "给水流量", TargetType.GLCS));
        beans.add(new UnitTargetBean("GSWD", "给水温度", TargetType.GLCS));
        beans.add(new UnitTargetBean("HJWD", "环境温度", TargetType.GLCS));

        beans.add(new UnitTargetBean("ZKD", "真空度", TargetType.NQCS));
        beans.add(new UnitTargetBean("DC", "端差", TargetType.NQCS));
        beans.add(new UnitTargetBean("RKXHSW", "入口循环水温", TargetType.NQCS));

        beans.add(new UnitTargetBean("QJZS", "汽机转速", TargetType.QJCS));
        beans.add(new UnitTargetBean("ZXWY", "轴向位移", TargetType.QJCS));
        beans.add(new UnitTargetBean("QBAZS", "汽泵A转速", TargetType.QJCS));
        beans.add(new UnitTargetBean("QBBZS", "汽泵B转速", TargetType.QJCS));

        beans.add(new UnitTargetBean("GRYL", "供热压力", TargetType.GRCS));
        beans.add(new UnitTargetBean("GRWD", "供热温度", TargetType.GRCS));
        beans.add(new UnitTargetBean("SSLL", "瞬时流量", TargetType.GRCS));

        beans.add(new UnitTargetBean("TLXL", "脱硫效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("TLSSTRKSO2", "脱硫吸收塔入口SO2", TargetType.HBCS));
        beans.add(new UnitTargetBean("TLSSTCKSO2", "脱硫吸收塔出口SO2", TargetType.HBCS));

        beans.add(new UnitTargetBean("SCRATXXL", "SCR A脱硝效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBTXXL", "SCR B脱硝效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRARKYD", "SCR A入口烟温", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBRKYD", "SCR B入口烟温", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRAPALL", "SCR A喷氨流量", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBPALL", "SCR B喷氨流量", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRARKNOX", "SCR A入口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBRKNOX", "SCR B入口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRACKNOX", "SCR A出口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBCKNOX", "SCR B出口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("PFYCND", "排放烟尘浓度", TargetType.HBCS));

        return beans;
    }

    /**
     * Differs from getJJUnitTargets in three places: ZJDGRD is added to the boiler group, the
     * turbine group has only speed and axial displacement (no pump speeds), and heating keeps all
     * four rows.
     */
    private List<UnitTargetBean> getSYUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        beans.add(new UnitTargetBean("FDL", "实时发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "昨日发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "月发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "年发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("YGGL", "有功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("WGGL", "无功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("SO2ND", "SO2浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("NOXND", "NOx浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.PFZB, true));

        beans.add(new UnitTargetBean("ZQYL", "主汽压力", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZQWD", "主汽温度", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZRQY", "再热汽压", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZRQW", "再热汽温", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZZQLL", "主蒸汽流量", TargetType.ZQCS));

        beans.add(new UnitTargetBean("PYWD", "排烟温度", TargetType.GLCS));
        beans.add(new UnitTargetBean("YL", "氧量", TargetType.GLCS));
        beans.add(new UnitTargetBean("RLML", "入炉煤量", TargetType.GLCS));
        beans.add(new UnitTargetBean("GSLL", "给水流量", TargetType.GLCS));
        beans.add(new UnitTargetBean("GSWD", "给水温度", TargetType.GLCS));
        beans.add(new UnitTargetBean("HJWD", "环境温度", TargetType.GLCS));
        // This row sits inside the GLCS run, so it shows up in the boiler group ahead of the
        // condenser rows.
        beans.add(new UnitTargetBean("ZJDGRD", "中间点过热度", TargetType.GLCS));

        beans.add(new UnitTargetBean("ZKD", "真空度", TargetType.NQCS));
        beans.add(new UnitTargetBean("DC", "端差", TargetType.NQCS));
        beans.add(new UnitTargetBean("RKXHSW", "入口循环水温", TargetType.NQCS));

        beans.add(new UnitTargetBean("QJZS", "汽机转速", TargetType.QJCS));
        beans.add(new UnitTargetBean("ZXWY", "轴向位移", TargetType.QJCS));

        beans.add(new UnitTargetBean("GRYL", "供热压力", TargetType.GRCS));
        beans.add(new UnitTargetBean("GRWD", "供热温度", TargetType.GRCS));
        beans.add(new UnitTargetBean("SSLL", "瞬时流量", TargetType.GRCS));
        beans.add(new UnitTargetBean("LJLL", "累积流量", TargetType.GRCS));


        beans.add(new UnitTargetBean("TLXL", "脱硫效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("TLSSTRKSO2", "脱硫吸收塔入口SO2", TargetType.HBCS));
        beans.add(new UnitTargetBean("TLSSTCKSO2", "脱硫吸收塔出口SO2", TargetType.HBCS));

        beans.add(new UnitTargetBean("SCRATXXL", "SCR A脱硝效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBTXXL", "SCR B脱硝效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRARKYD", "SCR A入口烟温", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBRKYD", "SCR B入口烟温", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRAPALL", "SCR A喷氨流量", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBPALL", "SCR B喷氨流量", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRARKNOX", "SCR A入口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBRKNOX", "SCR B入口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRACKNOX", "SCR A出口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBCKNOX", "SCR B出口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("PFYCND", "排放烟尘浓度", TargetType.HBCS));

        return beans;
    }

    /**
     * Like getJJUnitTargets, except the steam group stops after the reheat rows and has no ZZQLL
     * row.
     */
    private List<UnitTargetBean> getHYUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        beans.add(new UnitTargetBean("FDL", "实时发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "昨日发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "月发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "年发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("YGGL", "有功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("WGGL", "无功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("SO2ND", "SO2浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("NOXND", "NOx浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.PFZB, true));

        beans.add(new UnitTargetBean("ZQYL", "主汽压力", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZQWD", "主汽温度", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZRQY", "再热汽压", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZRQW", "再热汽温", TargetType.ZQCS));

        beans.add(new UnitTargetBean("PYWD", "排烟温度", TargetType.GLCS));
        beans.add(new UnitTargetBean("YL", "氧量", TargetType.GLCS));
        beans.add(new UnitTargetBean("RLML", "入炉煤量", TargetType.GLCS));
        beans.add(new UnitTargetBean("GSLL", "给水流量", TargetType.GLCS));
        beans.add(new UnitTargetBean("GSWD", "给水温度", TargetType.GLCS));
        beans.add(new UnitTargetBean("HJWD", "环境温度", TargetType.GLCS));

        beans.add(new UnitTargetBean("ZKD", "真空度", TargetType.NQCS));
        beans.add(new UnitTargetBean("DC", "端差", TargetType.NQCS));
        beans.add(new UnitTargetBean("RKXHSW", "入口循环水温", TargetType.NQCS));

        beans.add(new UnitTargetBean("QJZS", "汽机转速", TargetType.QJCS));
        beans.add(new UnitTargetBean("ZXWY", "轴向位移", TargetType.QJCS));
        beans.add(new UnitTargetBean("QBAZS", "汽泵A转速", TargetType.QJCS));
        beans.add(new UnitTargetBean("QBBZS", "汽泵B转速", TargetType.QJCS));

        beans.add(new UnitTargetBean("GRYL", "供热压力", TargetType.GRCS));
        beans.add(new UnitTargetBean("GRWD", "供热温度", TargetType.GRCS));
        beans.add(new UnitTargetBean("SSLL", "瞬时流量", TargetType.GRCS));
        beans.add(new UnitTargetBean("LJLL", "累积流量", TargetType.GRCS));

        beans.add(new UnitTargetBean("TLXL", "脱硫效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("TLSSTRKSO2", "脱硫吸收塔入口SO2", TargetType.HBCS));
        beans.add(new UnitTargetBean("TLSSTCKSO2", "脱硫吸收塔出口SO2", TargetType.HBCS));

        beans.add(new UnitTargetBean("SCRATXXL", "SCR A脱硝效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBTXXL", "SCR B脱硝效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRARKYD", "SCR A入口烟温", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBRKYD", "SCR B入口烟温", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRAPALL", "SCR A喷氨流量", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBPALL", "SCR B喷氨流量", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRARKNOX", "SCR A入口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBRKNOX", "SCR B入口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRACKNOX", "SCR A出口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRBCKNOX", "SCR B出口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("PFYCND", "排放烟尘浓度", TargetType.HBCS));

        return beans;
    }

    /**
     * Keeps most of the coal-fired ids but relabels several rows and renames the SCR rows. Because
     * the ids stay the same while labels change, anything keyed on targetid treats these rows as
     * the same metrics as in the other lists.
     */
    private List<UnitTargetBean> getYCUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        beans.add(new UnitTargetBean("FDL", "实时发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "昨日发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "月发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "年发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("YGGL", "有功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("WGGL", "无功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("SO2ND", "SO2浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("NOXND", "NOx浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.PFZB, true));

        beans.add(new UnitTargetBean("ZQYL", "主汽压力", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZQWD", "主汽温度", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZRQY", "再热汽压", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZRQW", "再热汽温", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZZQLL", "主蒸汽流量", TargetType.ZQCS));

        beans.add(new UnitTargetBean("PYWD", "排烟温度", TargetType.GLCS));
        beans.add(new UnitTargetBean("YL", "氧量", TargetType.GLCS));
        beans.add(new UnitTargetBean("RLML", "入炉煤量", TargetType.GLCS));
        beans.add(new UnitTargetBean("GSLL", "给水流量", TargetType.GLCS));
        beans.add(new UnitTargetBean("GSWD", "给水温度", TargetType.GLCS));
        // An extra boiler row, ZGSMGWD, is placed before HJWD, so the group has seven rows here
        // instead of six.
        beans.add(new UnitTargetBean("ZGSMGWD", "主给水母管温度", TargetType.GLCS));
        beans.add(new UnitTargetBean("HJWD", "环境温度", TargetType.GLCS));

        beans.add(new UnitTargetBean("ZKD", "真空度", TargetType.NQCS));
        beans.add(new UnitTargetBean("DC", "端差", TargetType.NQCS));
        beans.add(new UnitTargetBean("RKXHSW", "入口循环水温", TargetType.NQCS));

        beans.add(new UnitTargetBean("QJZS", "汽机转速", TargetType.QJCS));
        beans.add(new UnitTargetBean("ZXWY", "轴向位移", TargetType.QJCS));
        // The ids QBAZS and QBBZS are reused with 甲/乙 feed-pump labels instead of the 汽泵A/B labels
        // used elsewhere.
        beans.add(new UnitTargetBean("QBAZS", "甲给水泵转速", TargetType.QJCS));
        beans.add(new UnitTargetBean("QBBZS", "乙给水泵转速", TargetType.QJCS));

        // Heating keeps the standard GRYL/GRWD/SSLL/LJLL ids but carries header-pipe and
        // extraction-flow labels.
        beans.add(new UnitTargetBean("GRYL", "热网母管压力", TargetType.GRCS));
        beans.add(new UnitTargetBean("GRWD", "供热母管温度", TargetType.GRCS));
        beans.add(new UnitTargetBean("SSLL", "供热抽气流量", TargetType.GRCS));
        beans.add(new UnitTargetBean("LJLL", "供热累积流量", TargetType.GRCS));


        beans.add(new UnitTargetBean("TLXL", "脱硫效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("TLSSTRKSO2", "脱硫吸收塔入口SO2", TargetType.HBCS));
        beans.add(new UnitTargetBean("TLSSTCKSO2", "脱硫吸收塔出口SO2", TargetType.HBCS));

        // The ten SCR rows use JFYQ/YFYQ ids in place of the SCRA/SCRB ids, so they do not match
        // those ids in other lists.
        beans.add(new UnitTargetBean("JFYQTXXL", "甲反应器脱硝效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("YFYQTXXL", "乙反应器脱硝效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("JFYQRKYD", "甲反应器入口烟温", TargetType.HBCS));
        beans.add(new UnitTargetBean("YFYQRKYD", "乙反应器入口烟温", TargetType.HBCS));
        beans.add(new UnitTargetBean("JFYQPALL", "甲反应器喷氨流量", TargetType.HBCS));
        beans.add(new UnitTargetBean("YFYQPALL", "乙反应器喷氨流量", TargetType.HBCS));
        beans.add(new UnitTargetBean("JFYQRKNOX", "甲反应器入口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("YFYQRKNOX", "乙反应器入口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("JFYQCKNOX", "甲反应器出口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("YFYQCKNOX", "乙反应器出口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("PFYCND", "排放烟尘浓度", TargetType.HBCS));
        return beans;
    }

    /**
     * Gas-fired layout with 36 rows. It has total active and reactive power (ZYGGL/ZWGGL),
     * separate gas-turbine and steam-turbine power, and groups not used in the coal-fired lists:
     * RLCS, ZDCS and ZHCS.
     */
    private List<UnitTargetBean> getHAYRUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        beans.add(new UnitTargetBean("FDL", "实时发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "昨日发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "月发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "年发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("ZYGGL", "总有功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("ZWGGL", "总无功功率", TargetType.FDCS, true));
        // These two FDCS rows use the three-argument constructor, so they are not underlined. The
        // underlined header run is broken inside the generation group.
        beans.add(new UnitTargetBean("RJGL", "燃机功率", TargetType.FDCS));
        beans.add(new UnitTargetBean("QJGL", "汽机功率", TargetType.FDCS));
        beans.add(new UnitTargetBean("SO2ND", "SO2浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("NOXND", "NOx浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.PFZB, true));

        beans.add(new UnitTargetBean("ZQYL", "主汽压力", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZQWD", "主汽温度", TargetType.ZQCS));
        beans.add(new UnitTargetBean("YRGLGYZQYL", "余热锅炉高压蒸汽压力", TargetType.ZQCS));
        beans.add(new UnitTargetBean("GYZQWD", "高压蒸汽温度", TargetType.ZQCS));
        beans.add(new UnitTargetBean("GYZQLL", "高压蒸汽流量", TargetType.ZQCS));

        beans.add(new UnitTargetBean("TRQLL", "天然气流量", TargetType.RLCS));
        beans.add(new UnitTargetBean("RSSYL", "燃烧室压力", TargetType.RLCS));
        beans.add(new UnitTargetBean("YQJJQWD", "压气机进气温度", TargetType.RLCS));

        beans.add(new UnitTargetBean("ZKD", "真空度", TargetType.NQCS));

        beans.add(new UnitTargetBean("QJZS", "汽机转速", TargetType.ZDCS));
        beans.add(new UnitTargetBean("RJZS", "燃机转速", TargetType.ZDCS));

        beans.add(new UnitTargetBean("GRYL", "供热压力", TargetType.GRCS));
        beans.add(new UnitTargetBean("GRWD", "供热温度", TargetType.GRCS));
        beans.add(new UnitTargetBean("SSLL", "瞬时流量", TargetType.GRCS));
        beans.add(new UnitTargetBean("LJLL", "累积流量", TargetType.GRCS));

        // PYWD is filed under ZHCS here, while the coal-fired lists put it under GLCS.
        beans.add(new UnitTargetBean("PYWD", "排烟温度", TargetType.ZHCS));

        beans.add(new UnitTargetBean("YQSO2ND", "烟气S02浓度", TargetType.HBCS));
        beans.add(new UnitTargetBean("YQNOXND", "烟气Nox浓度", TargetType.HBCS));
        beans.add(new UnitTargetBean("YQCOND", "烟气CO浓度", TargetType.HBCS));
        // YCND appears a second time, under HBCS after the PFZB header row. The same id therefore
        // shows up in two groups of one list.
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.HBCS));
        return beans;
    }

    /**
     * Has the same rows in the same order as getHAYRUnitTargets. It is a separate method, so an
     * edit to one list does not reach the other.
     */
    private List<UnitTargetBean> getHAERUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        beans.add(new UnitTargetBean("FDL", "实时发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "昨日发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "月发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "年发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("ZYGGL", "总有功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("ZWGGL", "总无功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("RJGL", "燃机功率", TargetType.FDCS));
        beans.add(new UnitTargetBean("QJGL", "汽机功率", TargetType.FDCS));
        beans.add(new UnitTargetBean("SO2ND", "SO2浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("NOXND", "NOx浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.PFZB, true));


        beans.add(new UnitTargetBean("ZQYL", "主汽压力", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZQWD", "主汽温度", TargetType.ZQCS));
        beans.add(new UnitTargetBean("YRGLGYZQYL", "余热锅炉高压蒸汽压力", TargetType.ZQCS));
        beans.add(new UnitTargetBean("GYZQWD", "高压蒸汽温度", TargetType.ZQCS));
        beans.add(new UnitTargetBean("GYZQLL", "高压蒸汽流量", TargetType.ZQCS));

        beans.add(new UnitTargetBean("TRQLL", "天然气流量", TargetType.RLCS));
        beans.add(new UnitTargetBean("RSSYL", "燃烧室压力", TargetType.RLCS));
        beans.add(new UnitTargetBean("YQJJQWD", "压气机进气温度", TargetType.RLCS));

        beans.add(new UnitTargetBean("ZKD", "真空度", TargetType.NQCS));

        beans.add(new UnitTargetBean("QJZS", "汽机转速", TargetType.ZDCS));
        beans.add(new UnitTargetBean("RJZS", "燃机转速", TargetType.ZDCS));

        beans.add(new UnitTargetBean("GRYL", "供热压力", TargetType.GRCS));
        beans.add(new UnitTargetBean("GRWD", "供热温度", TargetType.GRCS));
        beans.add(new UnitTargetBean("SSLL", "瞬时流量", TargetType.GRCS));
        beans.add(new UnitTargetBean("LJLL", "累积流量", TargetType.GRCS));

        beans.add(new UnitTargetBean("PYWD", "排烟温度", TargetType.ZHCS));

        beans.add(new UnitTargetBean("YQSO2ND", "烟气S02浓度", TargetType.HBCS));
        beans.add(new UnitTargetBean("YQNOXND", "烟气Nox浓度", TargetType.HBCS));
        beans.add(new UnitTargetBean("YQCOND", "烟气CO浓度", TargetType.HBCS));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.HBCS));
        return beans;
    }

    /**
     * Builds ten rows: four generation totals, load (YGGL labelled 负荷), generating and pumping
     * counts, the yearly equivalent availability factor, then two start-reliability rows in the
     * NKKD group. It has no emission or steam groups.
     */
    private List<UnitTargetBean> getSHUIUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        beans.add(new UnitTargetBean("FDL", "实时发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "昨日发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "月发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "年发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("YGGL", "负荷", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDCS", "发电次数", TargetType.FDCS));
        beans.add(new UnitTargetBean("CSCS", "抽水次数", TargetType.FDCS));
        beans.add(new UnitTargetBean("DXKYXS", "年等效可用系数", TargetType.FDCS));

        beans.add(new UnitTargetBean("CSQDKKD", "抽水启动可靠度", TargetType.NKKD));
        beans.add(new UnitTargetBean("FDQDKKD", "发电启动可靠度", TargetType.NKKD));
        return beans;
    }

    /**
     * Returns only the nine underlined header rows that open the coal-fired lists. Unlisted RANMEN
     * organisations therefore see generation and emissions only.
     */
    private List<UnitTargetBean> getOtherRANMEIUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        beans.add(new UnitTargetBean("FDL", "实时发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "昨日发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "月发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "年发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("YGGL", "有功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("WGGL", "无功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("SO2ND", "SO2浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("NOXND", "NOx浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.PFZB, true));
        return beans;
    }

    /**
     * Follows getHAYRUnitTargets but uses RSSCY (燃烧室差压) instead of RSSYL. It also splits heating
     * into two groups whose names carry the 1.3 MPa and 3.0 MPa pressures.
     */
    private List<UnitTargetBean> getXLRANQIUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        beans.add(new UnitTargetBean("FDL", "实时发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "昨日发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "月发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "年发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("ZYGGL", "总有功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("ZWGGL", "总无功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("RJGL", "燃机功率", TargetType.FDCS));
        beans.add(new UnitTargetBean("QJGL", "汽机功率", TargetType.FDCS));
        beans.add(new UnitTargetBean("SO2ND", "SO2浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("NOXND", "NOx浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.PFZB, true));

        beans.add(new UnitTargetBean("ZQYL", "主汽压力", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZQWD", "主汽温度", TargetType.ZQCS));
        beans.add(new UnitTargetBean("YRGLGYZQYL", "余热锅炉高压蒸汽压力", TargetType.ZQCS));
        beans.add(new UnitTargetBean("GYZQWD", "高压蒸汽温度", TargetType.ZQCS));
        beans.add(new UnitTargetBean("GYZQLL", "高压蒸汽流量", TargetType.ZQCS));

        beans.add(new UnitTargetBean("TRQLL", "天然气流量", TargetType.RLCS));
        beans.add(new UnitTargetBean("RSSCY", "燃烧室差压", TargetType.RLCS));
        beans.add(new UnitTargetBean("YQJJQWD", "压气机进气温度", TargetType.RLCS));

        beans.add(new UnitTargetBean("ZKD", "真空度", TargetType.NQCS));

        beans.add(new UnitTargetBean("QJZS", "汽机转速", TargetType.ZDCS));
        beans.add(new UnitTargetBean("RJZS", "燃机转速", TargetType.ZDCS));

        // The 1.3 and 3.0 id prefixes keep the two heating sets distinct although their labels are
        // identical. The literal group strings match TargetType.GRCS1 and GRCS3 character for
        // character.
        beans.add(new UnitTargetBean("1.3GRYL", "供热压力", "1.3MPa供热参数"));
        beans.add(new UnitTargetBean("1.3GRWD", "供热温度", "1.3MPa供热参数"));
        beans.add(new UnitTargetBean("1.3SSLL", "瞬时流量", "1.3MPa供热参数"));
        beans.add(new UnitTargetBean("1.3LJLL", "累积流量", "1.3MPa供热参数"));

        beans.add(new UnitTargetBean("3.0GRYL", "供热压力", "3.0MPa供热参数"));
        beans.add(new UnitTargetBean("3.0GRWD", "供热温度", "3.0MPa供热参数"));
        beans.add(new UnitTargetBean("3.0SSLL", "瞬时流量", "3.0MPa供热参数"));
        beans.add(new UnitTargetBean("3.0LJLL", "累积流量", "3.0MPa供热参数"));

        beans.add(new UnitTargetBean("PYWD", "排烟温度", TargetType.ZHCS));

        beans.add(new UnitTargetBean("YQSO2ND", "烟气S02浓度", TargetType.HBCS));
        beans.add(new UnitTargetBean("YQNOXND", "烟气Nox浓度", TargetType.HBCS));
        beans.add(new UnitTargetBean("YQCOND", "烟气CO浓度", TargetType.HBCS));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.HBCS));
        return beans;
    }

    /**
     * Builds the broadest gas-fired list (50 rows). It adds gas-turbine (RJCS) and
     * waste-heat-boiler (YRGLCS) groups and fuller fuel, condenser and heating groups. It serves
     * both YZ_YE and GY_YE.
     */
    private List<UnitTargetBean> getGYRANQIUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        beans.add(new UnitTargetBean("FDL", "实时发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "昨日发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "月发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "年发电量", TargetType.FDCS, true));

        beans.add(new UnitTargetBean("ZYGGL", "总有功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("ZWGGL", "总无功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("RJGL", "燃机功率", TargetType.FDCS));
        beans.add(new UnitTargetBean("QJGL", "汽机功率", TargetType.FDCS));

        // These rows keep the SO2ND/NOXND ids used elsewhere but take the flue-gas wording in
        // their labels.
        beans.add(new UnitTargetBean("SO2ND", "烟气S02浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("NOXND", "烟气Nox浓度", TargetType.PFZB, true));
        // YQCOND is the only PFZB row built without the underline flag, so the underlined run
        // inside the emissions group has a gap.
        beans.add(new UnitTargetBean("YQCOND", "烟气CO浓度",TargetType.PFZB));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.PFZB, true));

        beans.add(new UnitTargetBean("ZQYL", "主蒸汽压力", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZQWD", "主蒸汽温度", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZQLL", "主蒸汽流量", TargetType.ZQCS));
        beans.add(new UnitTargetBean("BQYL", "补汽压力", TargetType.ZQCS));
        beans.add(new UnitTargetBean("BQWD", "补汽温度", TargetType.ZQCS));
        beans.add(new UnitTargetBean("BQLL", "补汽流量", TargetType.ZQCS));

        beans.add(new UnitTargetBean("YQJPQYL", "压气机排气压力", TargetType.RJCS));
        beans.add(new UnitTargetBean("YQJPQWD", "压气机排气温度", TargetType.RJCS));
        beans.add(new UnitTargetBean("YQJYB", "压气机压比", TargetType.RJCS));
        beans.add(new UnitTargetBean("RJPQYL", "燃机排气压力", TargetType.RJCS));
        beans.add(new UnitTargetBean("RJPQWD", "燃机排气温度", TargetType.RJCS));
        beans.add(new UnitTargetBean("RJPQLL", "燃机排气流量", TargetType.RJCS));

        beans.add(new UnitTargetBean("TRQYL", "天然气压力", TargetType.RLCS));
        beans.add(new UnitTargetBean("TRQWD", "天然气温度", TargetType.RLCS));
        beans.add(new UnitTargetBean("TRQLL", "天然气流量", TargetType.RLCS));
        beans.add(new UnitTargetBean("TRQRZ", "天然气热值", TargetType.RLCS));
        beans.add(new UnitTargetBean("RSSCY", "燃烧室差压", TargetType.RLCS));
        beans.add(new UnitTargetBean("YQJJQYS", "压气机进气压损", TargetType.RLCS));
        beans.add(new UnitTargetBean("YQJJQWD", "压气机进气温度", TargetType.RLCS));

        // Vacuum and inlet water temperature use the ids ZKDBD and RKXHSWD here, not ZKD and
        // RKXHSW, although the labels are close to those of the other lists.
        beans.add(new UnitTargetBean("ZKDBD", "真空度", TargetType.NQCS));
        beans.add(new UnitTargetBean("DC", "端差", TargetType.NQCS));
        beans.add(new UnitTargetBean("DYGPQWD", "低压缸排汽温度", TargetType.NQCS));
        beans.add(new UnitTargetBean("RKXHSWD", "入口循环水温度", TargetType.NQCS));

        beans.add(new UnitTargetBean("QJZS", "汽机转速", TargetType.ZDCS));
        beans.add(new UnitTargetBean("RJZS", "燃机转速", TargetType.ZDCS));

        beans.add(new UnitTargetBean("GRYL", "供热压力", TargetType.GRCS));
        beans.add(new UnitTargetBean("GRWD", "供热温度", TargetType.GRCS));
        beans.add(new UnitTargetBean("GRLL", "供热流量", TargetType.GRCS));
        beans.add(new UnitTargetBean("SSLL", "瞬时流量", TargetType.GRCS));
        beans.add(new UnitTargetBean("LJLL", "累积流量", TargetType.GRCS));

        // The high-pressure steam ids, which the other gas lists file under ZQCS, move here to
        // YRGLCS. PYWD closes that same group.
        beans.add(new UnitTargetBean("YRGLGYZQYL", "高压蒸汽压力", TargetType.YRGLCS));
        beans.add(new UnitTargetBean("GYZQWD", "高压蒸汽温度", TargetType.YRGLCS));
        beans.add(new UnitTargetBean("GYZQLL", "高压蒸汽流量", TargetType.YRGLCS));
        beans.add(new UnitTargetBean("DYZQYL", "低压蒸汽压力", TargetType.YRGLCS));
        beans.add(new UnitTargetBean("DYZQWD", "低压蒸汽温度", TargetType.YRGLCS));
        beans.add(new UnitTargetBean("DYZQLL", "低压蒸汽流量", TargetType.YRGLCS));
        beans.add(new UnitTargetBean("PYWD", "排烟温度", TargetType.YRGLCS));

        return beans;
    }

    /**
     * Nine rows: four generation totals, the two underlined total-power rows and three underlined
     * emission rows. It is the fallback for unlisted RANQI organisations.
     */
    private List<UnitTargetBean> getOtherRANQIUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        beans.add(new UnitTargetBean("FDL", "实时发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "昨日发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "月发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "年发电量", TargetType.FDCS, true));

        beans.add(new UnitTargetBean("ZYGGL", "总有功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("ZWGGL", "总无功功率", TargetType.FDCS, true));

        beans.add(new UnitTargetBean("SO2ND", "SO2浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("NOXND", "NOx浓度", TargetType.PFZB, true));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.PFZB, true));
        return beans;
    }

    /**
     * Fifteen rows covering generation, steam, turbine and heating only. The boiler, emission and
     * environmental rows for this organisation come from getQIDONGBoilerTargets instead.
     */
    private List<UnitTargetBean> getQIDONGUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        beans.add(new UnitTargetBean("FDL", "实时发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "昨日发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "月发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("FDL", "年发电量", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("YGGL", "有功功率", TargetType.FDCS, true));
        beans.add(new UnitTargetBean("WGGL", "无功功率", TargetType.FDCS, true));

        beans.add(new UnitTargetBean("ZQYL", "主汽压力", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZQWD", "主汽温度", TargetType.ZQCS));
        beans.add(new UnitTargetBean("ZQLL", "主汽流量", TargetType.ZQCS));

        beans.add(new UnitTargetBean("QJZS", "汽机转速", TargetType.QJCS));
        beans.add(new UnitTargetBean("ZXWY", "轴向位移", TargetType.QJCS));
        // The int fourth argument selects the merge constructor and sets merge to 2, which the
        // field comment describes as spanning two columns. The three heating rows below do the
        // same.
        beans.add(new UnitTargetBean("QBZS", "汽泵转速", TargetType.QJCS,2));

        beans.add(new UnitTargetBean("GRYL", "供热压力", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("GRWD", "供热温度", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("SSLL", "瞬时流量", TargetType.GRCS,2));
        return beans;
    }


    /**
     * Public and reached only by direct calls, never through getUnitTargets. It returns 15 rows:
     * seven GLCS rows (ZZQLL is filed here, not under ZQCS), three PFZB rows and five HBCS rows.
     */
    public List<UnitTargetBean> getQIDONGBoilerTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        beans.add(new UnitTargetBean("PYWD", "排烟温度", TargetType.GLCS));
        beans.add(new UnitTargetBean("YL", "氧量", TargetType.GLCS));
        beans.add(new UnitTargetBean("RLML", "入炉煤量", TargetType.GLCS));
        beans.add(new UnitTargetBean("GSLL", "给水流量", TargetType.GLCS));
        beans.add(new UnitTargetBean("GSWD", "给水温度", TargetType.GLCS));
        beans.add(new UnitTargetBean("HJWD", "环境温度", TargetType.GLCS));
        beans.add(new UnitTargetBean("ZZQLL", "主蒸汽流量", TargetType.GLCS));

        // Unlike the main lists, these emission rows use the three-argument constructor and are
        // not underlined.
        beans.add(new UnitTargetBean("SO2ND", "SO2浓度", TargetType.PFZB));
        beans.add(new UnitTargetBean("NOXND", "NOx浓度", TargetType.PFZB));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", TargetType.PFZB));

        beans.add(new UnitTargetBean("TLXL", "脱硫效率", TargetType.HBCS));
        beans.add(new UnitTargetBean("TLSSTRKSO2", "脱硫吸收塔入口SO2", TargetType.HBCS));
        beans.add(new UnitTargetBean("TLSSTCKSO2", "脱硫吸收塔出口SO2", TargetType.HBCS));
        // Single SCRRKNOX/SCRCKNOX ids appear here instead of the A/B pairs of the other lists.
        beans.add(new UnitTargetBean("SCRRKNOX", "SCR入口NOx", TargetType.HBCS));
        beans.add(new UnitTargetBean("SCRCKNOX", "SCR出口NOx", TargetType.HBCS));
        return beans;
    }

    /**
     * List for the ZMPS organisation. It opens with load rows rather than FDL totals and then runs
     * through main parameters, auxiliary fans, turbine measurements and a merged heating section.
     */
    private List<UnitTargetBean> getSJSDUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();

        beans.add(new UnitTargetBean("FDFH", "发电负荷", TargetType.FDCS));
        beans.add(new UnitTargetBean("GDFH", "上网负荷", TargetType.FDCS));

        // Only these three real-time emission rows are underlined. The JZ-suffixed hourly-average
        // rows that follow are plain.
        beans.add(new UnitTargetBean("SO2ND", "SO2浓度实时", TargetType.HBCS, true));
        beans.add(new UnitTargetBean("NOXND", "NOx浓度实时", TargetType.HBCS, true));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度实时", TargetType.HBCS, true));

        beans.add(new UnitTargetBean("SO2NDJZ", "SO2浓度小时均值", TargetType.HBCS));
        beans.add(new UnitTargetBean("NOXNDJZ", "NOx浓度小时均值", TargetType.HBCS));
        beans.add(new UnitTargetBean("YCNDJZ", "烟尘浓度小时均值", TargetType.HBCS));

        // TargetType.ZMPS puts the process parameters from here to the condenser vacuum row into
        // one 主要参数 group.
        beans.add(new UnitTargetBean("ZQWD", "主汽温度", TargetType.ZMPS));
        beans.add(new UnitTargetBean("ZQYL", "主汽压力", TargetType.ZMPS));

        beans.add(new UnitTargetBean("ZRQW", "再热温度", TargetType.ZMPS));
        beans.add(new UnitTargetBean("ZRQY", "再热压力", TargetType.ZMPS));

        beans.add(new UnitTargetBean("GSLL", "给水流量", TargetType.ZMPS));
        beans.add(new UnitTargetBean("ZRLL", "总燃料量", TargetType.ZMPS));

        beans.add(new UnitTargetBean("QJZS", "转速", TargetType.ZMPS));
        beans.add(new UnitTargetBean("LTYL", "炉膛压力", TargetType.ZMPS));
        beans.add(new UnitTargetBean("ZFL", "总风量", TargetType.ZMPS));
        beans.add(new UnitTargetBean("SMB", "水煤比", TargetType.ZMPS));
        beans.add(new UnitTargetBean("GRD", "过热度", TargetType.ZMPS));
        beans.add(new UnitTargetBean("CW", "床温", TargetType.ZMPS));
        beans.add(new UnitTargetBean("ZKD", "凝汽器真空", TargetType.ZMPS));


        // 主要A引风机
        beans.add(new UnitTargetBean("AYFJZT", "A引风机", TargetType.ZYFJCS));
        // Each fan block opens with a ZT-suffixed row labelled only with the fan's name, followed
        // by its current and vibration rows. All of them use ZYFJCS.
        beans.add(new UnitTargetBean("AYFJDL", "A引风机电流", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("AYFJXXZD", "A引风机X向振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("AYFJYXZD", "A引风机Y向振动", TargetType.ZYFJCS));

        // 主要B引风机
        beans.add(new UnitTargetBean("BYFJZT", "B引风机", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("BYFJDL", "B引风机电流", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("BYFJXXZD", "B引风机X向振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("BYFJYXZD", "B引风机Y向振动", TargetType.ZYFJCS));

        // 主要A一次风机
        beans.add(new UnitTargetBean("AYCFJZT", "A一次风机", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("AYCFJDL", "A一次风机电流)", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("AYCFJFQDXXZD",
                "A一次风机非驱动端X向振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("AYCFJFQDYXZD",
                "A一次风机非驱动端Y向振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("AYCFJQDXXZD",
                "A一次风机驱动端X向振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("AYCFJQDYXZD",
                "A一次风机驱动端Y向振动", TargetType.ZYFJCS));

        // 主要B一次风机
        beans.add(new UnitTargetBean("BYCFJZT", "B一次风机", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("BYCFJDL", "B一次风机电流)", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("BYCFJFQDXXZD",
                "B一次风机非驱动端X向振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("BYCFJFQDYXZD",
                "B一次风机非驱动端Y向振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("BYCFJQDXXZD",
                "B一次风机驱动端X向振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("BYCFJQDYXZD",
                "B一次风机驱动端Y向振动", TargetType.ZYFJCS));

        // 主要A二次风机
        beans.add(new UnitTargetBean("ARCFJZT", "A二次风机", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("ARCFJDL", "A二次风机电流)", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("ARCFJFQDXXZD",
                "A二次风机非驱动端X向振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("ARCFJFQDYXZD",
                "A二次风机非驱动端Y向振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("ARCFJQDXXZD",
                "A二次风机驱动端X向振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("ARCFJQDYXZD",
                "A二次风机驱动端Y向振动", TargetType.ZYFJCS));

        // 主要B二次风机
        beans.add(new UnitTargetBean("BRCFJZT", "B二次风机", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("BRCFJDL", "B二次风机电流)", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("BRCFJFQDXXZD",
                "B二次风机非驱动端X向振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("BRCFJFQDYXZD",
                "B二次风机非驱动端Y向振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("BRCFJQDXXZD",
                "B二次风机驱动端X向振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("BRCFJQDYXZD",
                "B二次风机驱动端Y向振动", TargetType.ZYFJCS));

        // 主要A高压硫化风机
        beans.add(new UnitTargetBean("AGYLHFJZT", "A高压硫化风机", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("AGYLHFJDL", "A高压硫化风机电流", TargetType.ZYFJCS));

        // 主要B高压硫化风机
        beans.add(new UnitTargetBean("BGYLHFJZT", "B高压硫化风机", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("BGYLHFJDL", "B高压硫化风机电流", TargetType.ZYFJCS));

        // 主要C高压硫化风机
        beans.add(new UnitTargetBean("CGYLHFJZT", "C高压硫化风机", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("CGYLHFJDL", "C高压硫化风机电流", TargetType.ZYFJCS));

        // 主要D高压硫化风机
        beans.add(new UnitTargetBean("DGYLHFJZT", "D高压硫化风机", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("DGYLHFJDL", "D高压硫化风机电流", TargetType.ZYFJCS));

        // 主要E高压硫化风机
        beans.add(new UnitTargetBean("EGYLHFJZT", "E高压硫化风机", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("EGYLHFJDL", "E高压硫化风机电流", TargetType.ZYFJCS));

        // 汽机胀差
        beans.add(new UnitTargetBean("QJGYGZC", "汽机高压缸胀差", TargetType.ZYFJCS));
        // Turbine differential-expansion, displacement, thermal-expansion, vibration and speed
        // rows are also filed under ZYFJCS. They appear in the same group as the fans.
        beans.add(new UnitTargetBean("QJZYGZC", "汽机中压缸胀差", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJDYGZC", "汽机低压缸胀差", TargetType.ZYFJCS));

        // 汽机位移
        beans.add(new UnitTargetBean("QJZXWY1", "汽机轴向位移1", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJZXWY2", "汽机轴向位移2", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJZXWY3", "汽机轴向位移3", TargetType.ZYFJCS));

        // 汽机热膨胀
        beans.add(new UnitTargetBean("QJGYGRPZZ", "汽机高压缸热膨胀（左）", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJGYGRPZY", "汽机高压缸热膨胀（右）", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJZYGRPZZ", "汽机中压缸热膨胀（左）", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJZYGRPZY", "汽机中压缸热膨胀（右）", TargetType.ZYFJCS));

        // 汽机轴承振动
        beans.add(new UnitTargetBean("QJ1XZCZD", "汽机1X轴承振动", TargetType.ZYFJCS));
        // Eight bearings get three rows each (X, Y and BV), 24 rows in all, with ids following QJ,
        // then the bearing number, then X/Y/BV and ZCZD.
        beans.add(new UnitTargetBean("QJ1YZCZD", "汽机1Y轴承振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJ1BVZCZD", "汽机1BV轴承振动", TargetType.ZYFJCS));

        beans.add(new UnitTargetBean("QJ2XZCZD", "汽机2X轴承振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJ2YZCZD", "汽机2Y轴承振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJ2BVZCZD", "汽机2BV轴承振动", TargetType.ZYFJCS));

        beans.add(new UnitTargetBean("QJ3XZCZD", "汽机3X轴承振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJ3YZCZD", "汽机3Y轴承振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJ3BVZCZD", "汽机3BV轴承振动", TargetType.ZYFJCS));

        beans.add(new UnitTargetBean("QJ4XZCZD", "汽机4X轴承振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJ4YZCZD", "汽机4Y轴承振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJ4BVZCZD", "汽机4BV轴承振动", TargetType.ZYFJCS));

        beans.add(new UnitTargetBean("QJ5XZCZD", "汽机5X轴承振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJ5YZCZD", "汽机5Y轴承振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJ5BVZCZD", "汽机5BV轴承振动", TargetType.ZYFJCS));

        beans.add(new UnitTargetBean("QJ6XZCZD", "汽机6X轴承振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJ6YZCZD", "汽机6Y轴承振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJ6BVZCZD", "汽机6BV轴承振动", TargetType.ZYFJCS));

        beans.add(new UnitTargetBean("QJ7XZCZD", "汽机7X轴承振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJ7YZCZD", "汽机7Y轴承振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJ7BVZCZD", "汽机7BV轴承振动", TargetType.ZYFJCS));

        beans.add(new UnitTargetBean("QJ8XZCZD", "汽机8X轴承振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJ8YZCZD", "汽机8Y轴承振动", TargetType.ZYFJCS));
        beans.add(new UnitTargetBean("QJ8BVZCZD", "汽机8BV轴承振动", TargetType.ZYFJCS));

        // 汽机小机转速
        beans.add(new UnitTargetBean("QJXJZS", "汽机小机转速", TargetType.ZYFJCS));

        //集中供热
        beans.add(new UnitTargetBean("DCZPLRWHSLJLL",
                "电厂至平鲁热网回水累积流量", TargetType.GRCS,2));
        // All 22 heating rows in this section use GRCS with merge 2, so each one takes the
        // two-column width.
        beans.add(new UnitTargetBean("DCZPLRWHSLJRL",
                "电厂至平鲁热网回水累积热量", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("DCZPLRWHSSSLL",
                "电厂至平鲁热网回水瞬时流量", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("DCZPLRWHSSSRL",
                "电厂至平鲁热网回水瞬时热量", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("DCZPLRWGSWD",
                "电厂至平鲁热网供水温度", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("DCZPLRWHSWD",
                "电厂至平鲁热网回水温度", TargetType.GRCS,2));

        beans.add(new UnitTargetBean("DCZMGJZQLLLJ",
                "电厂至木瓜界蒸汽流量累积", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("DCZMGJZQLL",
                "电厂至木瓜界蒸汽流量", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("DCZMGJZQZL",
                "电厂至木瓜界蒸汽压力", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("DCZMGJZQWD",
                "电厂至木瓜界蒸汽温度", TargetType.GRCS,2));

        beans.add(new UnitTargetBean("DCZNHZQLLLJ",
                "电厂至能化蒸汽流量累积", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("DCZNHZQLL",
                "电厂至能化蒸汽流量", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("DCZNHZQZL",
                "电厂至能化蒸汽压力", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("DCZNHZQWD",
                "电厂至能化蒸汽温度", TargetType.GRCS,2));

        beans.add(new UnitTargetBean("NHZDCZQLLLJ",
                "能化至电厂蒸汽流量累积", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("NHZDCZQLL",
                "能化至电厂蒸汽流量", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("NHZDCZQZL",
                "能化至电厂蒸汽压力", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("NHZDCZQWD",
                "能化至电厂蒸汽温度", TargetType.GRCS,2));

        beans.add(new UnitTargetBean("NHZDCRWJWSLJLL",
                "能化至电厂热网减温水蒸汽流量累积", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("NHZDCRWJWSSSLL",
                "能化至电厂热网减温水蒸汽流量", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("NHZDCRWJWSYL",
                "能化至电厂热网减温水蒸汽压力", TargetType.GRCS,2));
        beans.add(new UnitTargetBean("NHZDCRWJWSWD",
                "能化至电厂热网减温水蒸汽温度", TargetType.GRCS,2));

        // The returned list is newly built on each call, like every other builder here.
        return beans;
    }

    /**
     * Every row carries TargetType.ZMPS, so this list forms one single group whose order is just
     * the order of the adds below. Seven rows are underlined: FDL, FDLSIS, ZWGGL, ZYGGL, NOXND,
     * WGGL and YGGL, and they are spread through the list rather than forming a header run.
     */
    private List<UnitTargetBean> getBDMDUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();

        beans.add(new UnitTargetBean("NOXNDJZ", "NOx浓度小时均值", TargetType.ZMPS));
        beans.add(new UnitTargetBean("GRD", "过热度", TargetType.ZMPS));
        beans.add(new UnitTargetBean("SMB", "水煤比", TargetType.ZMPS));
        beans.add(new UnitTargetBean("ZFL", "总风量", TargetType.ZMPS));
        beans.add(new UnitTargetBean("LTYL", "炉膛压力", TargetType.ZMPS));
        beans.add(new UnitTargetBean("ZRLL", "总燃料量", TargetType.ZMPS));
        // FDL appears once here, labelled 发电量, with no yesterday, month or year variants.
        beans.add(new UnitTargetBean("FDL", "发电量", TargetType.ZMPS, true));

        beans.add(new UnitTargetBean("ZJDGRD", "中间点过热度", TargetType.ZMPS));

        beans.add(new UnitTargetBean("FDLSIS", "当日发电量", TargetType.ZMPS, true));
        beans.add(new UnitTargetBean("ZWGGL", "总无功功率", TargetType.ZMPS, true));
        beans.add(new UnitTargetBean("ZYGGL", "总有功功率", TargetType.ZMPS, true));
        beans.add(new UnitTargetBean("ZXWY", "轴向位移", TargetType.ZMPS));
        beans.add(new UnitTargetBean("ZHCYDL", "综合厂用电率", TargetType.ZMPS));
        beans.add(new UnitTargetBean("ZGSMGWD", "主给水母管温度", TargetType.ZMPS));
        beans.add(new UnitTargetBean("YFYQCKNOX", "乙反应器出口NOx", TargetType.ZMPS));
        beans.add(new UnitTargetBean("YFYQRKNOX", "乙反应器入口NOx", TargetType.ZMPS));
        beans.add(new UnitTargetBean("JFYQCKNOX", "甲反应器出口NOx", TargetType.ZMPS));
        beans.add(new UnitTargetBean("JFYQRKNOX", "甲反应器入口NOx", TargetType.ZMPS));
        beans.add(new UnitTargetBean("QJZS", "汽机转速", TargetType.ZMPS));
        beans.add(new UnitTargetBean("YQNOXND", "烟气Nox浓度", TargetType.ZMPS));
        beans.add(new UnitTargetBean("YQSO2ND", "烟气SO2浓度", TargetType.ZMPS));
        beans.add(new UnitTargetBean("FDFH", "发电负荷", TargetType.ZMPS));
        beans.add(new UnitTargetBean("YQCOND", "烟气CO浓度", TargetType.ZMPS));
        beans.add(new UnitTargetBean("SCRBTXXL", "SCR B脱硝效率", TargetType.ZMPS));
        beans.add(new UnitTargetBean("SCRATXXL", "SCR A脱硝效率", TargetType.ZMPS));
        beans.add(new UnitTargetBean("SCRBPALL", "SCR B喷氨流量", TargetType.ZMPS));
        beans.add(new UnitTargetBean("SCRAPALL", "SCR A喷氨流量", TargetType.ZMPS));
        beans.add(new UnitTargetBean("PFYCND", "排放烟尘浓度", TargetType.ZMPS));
        beans.add(new UnitTargetBean("SCRBCKNOX", "SCR B出口NOx", TargetType.ZMPS));
        beans.add(new UnitTargetBean("SCRBRKNOX", "SCR B入口NOx", TargetType.ZMPS));
        beans.add(new UnitTargetBean("SCRACKNOX", "SCR A出口NOx", TargetType.ZMPS));
        beans.add(new UnitTargetBean("SCRARKNOX", "SCR A入口NOx", TargetType.ZMPS));
        beans.add(new UnitTargetBean("SCRBRKYD", "SCR B入口烟温", TargetType.ZMPS));
        beans.add(new UnitTargetBean("SCRARKYD", "SCR A入口烟温", TargetType.ZMPS));
        beans.add(new UnitTargetBean("TLSSTRKSO2", "脱硫吸收塔入口SO2", TargetType.ZMPS));
        beans.add(new UnitTargetBean("YL", "氧量", TargetType.ZMPS));
        beans.add(new UnitTargetBean("PYWD", "排烟温度", TargetType.ZMPS));
        beans.add(new UnitTargetBean("ZKD", "真空度", TargetType.ZMPS));
        beans.add(new UnitTargetBean("HJWD", "环境温度", TargetType.ZMPS));
        beans.add(new UnitTargetBean("GSWD", "给水温度", TargetType.ZMPS));
        beans.add(new UnitTargetBean("GSLL", "给水流量", TargetType.ZMPS));
        beans.add(new UnitTargetBean("ZRQW", "再热汽温", TargetType.ZMPS));
        beans.add(new UnitTargetBean("ZRQY", "再热汽压", TargetType.ZMPS));
        beans.add(new UnitTargetBean("ZQWD", "主汽温度", TargetType.ZMPS));
        beans.add(new UnitTargetBean("ZQYL", "主汽压力", TargetType.ZMPS));
        beans.add(new UnitTargetBean("NOXND", "NOx浓度", TargetType.ZMPS, true));
        beans.add(new UnitTargetBean("WGGL", "无功功率", TargetType.ZMPS, true));
        beans.add(new UnitTargetBean("SWDL", "上网电量", TargetType.ZMPS));
        beans.add(new UnitTargetBean("ZJRL", "装机容量", TargetType.ZMPS));
        beans.add(new UnitTargetBean("YGGL", "有功功率", TargetType.ZMPS, true));
        // Numbered equipment rows use an id with a trailing digit, for example MCMW1 to MCMW6 for
        // six coal bunkers.
        beans.add(new UnitTargetBean("HKKW1", "1号灰库灰位", TargetType.ZMPS));
        beans.add(new UnitTargetBean("HKKW2", "2号灰库灰位", TargetType.ZMPS));
        beans.add(new UnitTargetBean("HKKW3", "3号灰库灰位", TargetType.ZMPS));
        beans.add(new UnitTargetBean("CYSX1", "1号除盐水箱水位", TargetType.ZMPS));
        beans.add(new UnitTargetBean("CYSX2", "2号除盐水箱水位", TargetType.ZMPS));
        beans.add(new UnitTargetBean("CYSX3", "3号除盐水箱水位", TargetType.ZMPS));
        beans.add(new UnitTargetBean("MCMW1", "1号煤仓煤位", TargetType.ZMPS));
        beans.add(new UnitTargetBean("MCMW2", "2号煤仓煤位", TargetType.ZMPS));
        beans.add(new UnitTargetBean("MCMW3", "3号煤仓煤位", TargetType.ZMPS));
        beans.add(new UnitTargetBean("MCMW4", "4号煤仓煤位", TargetType.ZMPS));
        beans.add(new UnitTargetBean("MCMW5", "5号煤仓煤位", TargetType.ZMPS));
        beans.add(new UnitTargetBean("MCMW6", "6号煤仓煤位", TargetType.ZMPS));
        beans.add(new UnitTargetBean("GYSC1", "1号工业水池水位", TargetType.ZMPS));
        beans.add(new UnitTargetBean("GYSC2", "2号工业水池水位", TargetType.ZMPS));
        beans.add(new UnitTargetBean("FQLX1", "1号辅汽联箱压力", TargetType.ZMPS));
        beans.add(new UnitTargetBean("FQLX2", "2号辅汽联箱压力", TargetType.ZMPS));
        return beans;
    }

    /**
     * List for the TSDR organisation. Every row passes the literal 主要参数, which is identical to
     * TargetType.ZMPS, so all rows sit in one group and none is underlined. The four FDL rows
     * repeat the same id with period labels, as in the coal-fired lists.
     */
    private List<UnitTargetBean> getSJTSUnitTargets() {
        List<UnitTargetBean> beans = new ArrayList<>();
        beans.add(new UnitTargetBean("FDL", "实时发电量", "主要参数"));
        beans.add(new UnitTargetBean("FDL", "昨日发电量", "主要参数"));
        beans.add(new UnitTargetBean("FDL", "月发电量", "主要参数"));
        beans.add(new UnitTargetBean("FDL", "年发电量", "主要参数"));
        beans.add(new UnitTargetBean("YGGL", "有功功率", "主要参数"));
        beans.add(new UnitTargetBean("WGGL", "无功功率", "主要参数"));

        beans.add(new UnitTargetBean("ZQWD", "主汽温度", "主要参数"));
        beans.add(new UnitTargetBean("ZQYL", "主汽压力", "主要参数"));

        beans.add(new UnitTargetBean("ZZQLL", "主蒸汽流量", "主要参数"));

        beans.add(new UnitTargetBean("GSLL", "给水流量", "主要参数"));

        beans.add(new UnitTargetBean("ZRQW", "再热汽温度", "主要参数"));
        beans.add(new UnitTargetBean("ZRQY", "再热汽压力", "主要参数"));

        beans.add(new UnitTargetBean("GSMGYL", "给水母管压力", "主要参数"));

        beans.add(new UnitTargetBean("JZYB", "机组背压", "主要参数"));

        beans.add(new UnitTargetBean("ZRL", "总燃料", "主要参数"));
        beans.add(new UnitTargetBean("WDMH", "万度煤耗", "主要参数"));

        beans.add(new UnitTargetBean("SO2ND", "SO2浓度", "主要参数"));
        beans.add(new UnitTargetBean("NOXND", "NOx浓度", "主要参数"));
        beans.add(new UnitTargetBean("YCND", "烟尘浓度", "主要参数"));

        // The three ash-silo rows use the int constructor with merge 2, so they take the
        // two-column width at the end of the list.
        beans.add(new UnitTargetBean("YHK", "原灰库", "主要参数",2));
        beans.add(new UnitTargetBean("XHK", "细灰库", "主要参数", 2));
        beans.add(new UnitTargetBean("CHK", "粗灰库", "主要参数", 2));

        return beans;
    }

    /**
     * Mutable row holder with public fields. It does not override equals or hashCode, so contains
     * or remove on a list of beans match only the very same object, never an equal-looking row.
     */
    public static class UnitTargetBean {
        /**
         * Not unique within a list. FDL and others repeat with different labels and groups.
         */
        public String targetid;
        public String targetname;
        /**
         * Holds the group label text, usually a TargetType constant but in some builders an
         * identical literal.
         */
        public String targettype;
        /**
         * Stays 1 unless the int constructor sets it. The builders here only ever pass 2.
         */
        public int merge = 1;//是否占两列
        /**
         * Set only through the boolean constructor. Every other constructor leaves it false.
         */
        public boolean underline = false;//是否显示下划线
        //是否显示启动状态
        public String isShowState = "";

        /**
         * Each bean gets its own empty, non-null list, and the builders here never add to it.
         * Filling one row's units therefore leaves the other rows untouched.
         */
        public List<BaseUnitBean> units = new ArrayList<>();
        //目标单位
        public String danwei;

        /**
         * Leaves merge at 1, underline false, isShowState as the empty string and danwei null.
         */
        public UnitTargetBean(String targetid, String targetname, String targettype) {
            this.targetid = targetid;
            this.targetname = targetname;
            this.targettype = targettype;
        }

        /**
         * Java picks this overload whenever the fourth argument is an int, as with the literal 2
         * used in several builders.
         */
        public UnitTargetBean(String targetid, String targetname, String targettype, int merge) {
            this.targetid = targetid;
            this.targetname = targetname;
            this.targettype = targettype;
            this.merge = merge;
        }

        /**
         * Chosen for a boolean fourth argument. It is the only way a builder here marks a row as
         * underlined.
         */
        public UnitTargetBean(String targetid, String targetname, String targettype, boolean underline) {
            this.targetid = targetid;
            this.targetname = targetname;
            this.targettype = targettype;
            this.underline = underline;
        }

        /**
         * Leaves targetid, targetname, targettype and danwei null. Code reading those fields from
         * a bean built this way must handle null.
         */
        public UnitTargetBean() {
        }

        /**
         * A String fourth argument resolves to this overload and lands in isShowState, not
         * targettype. For example, ("X", "Y", TargetType.FDCS, "1") yields group FDCS with
         * isShowState "1".
         */
        public UnitTargetBean(String targetid, String targetname, String targettype,
                              String isShowState) {
            this.targetid = targetid;
            this.targetname = targetname;
            this.targettype = targettype;
            this.isShowState = isShowState;
        }
    }

    /**
     * The group labels are plain String constants, not an enum, so targettype accepts any text.
     * That is why literals such as 主要参数 or 1.3MPa供热参数 elsewhere in the class are interchangeable
     * with these constants only while the text matches exactly.
     */
    public static class TargetType {
        /**
         * The value is the display text itself. Editing it renames the group wherever the constant
         * is used, but not where a builder wrote the same text as a literal.
         */
        public static final String FDCS = "发电参数";
        public static final String PFZB = "排放参数";
        public static final String ZQCS = "蒸汽参数";
        public static final String GLCS = "锅炉参数";
        public static final String NQCS = "凝汽器参数";
        public static final String QJCS = "汽机参数";
        public static final String RJCS = "燃机参数";
        public static final String GRCS = "供热参数";
        /**
         * GRCS1 and GRCS3 hold exactly the literal group strings passed in getXLRANQIUnitTargets.
         */
        public static final String GRCS1 = "1.3MPa供热参数";
        public static final String GRCS3 = "3.0MPa供热参数";
        public static final String ZHCS = "综合参数";
        public static final String ZDCS = "转动参数";
        public static final String RLCS = "燃料参数";
        public static final String HBCS = "环保参数";
        public static final String KKD = "可靠度";
        public static final String YRGLCS = "余热锅炉参数";
        public static final String NKKD = "年可靠度";
        /**
         * Same text as the literal group used throughout getSJTSUnitTargets. It is a String,
         * distinct from the OrgEnum constant ZMPS used as a switch case.
         */
        public static final String ZMPS = "主要参数";
        public static final String ZYFJCS = "主要辅机参数";
        /**
         * These two values equal the literal low- and medium-pressure group strings in
         * getXHUnitTargets.
         */
        public static final String XHDYGRCS = "供热参数(低压)";
        public static final String XHZYGRCS = "供热参数(中压)";
        public static final String JZCS = "机组参数";
    }
}
