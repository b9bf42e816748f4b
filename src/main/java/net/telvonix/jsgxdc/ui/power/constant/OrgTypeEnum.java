package net.telvonix.jsgxdc.ui.power.constant;

/**
 * Plant category filtered by OrgEnum.getOrgByType. NONE is also returned for unknown org numbers.
 */
public enum OrgTypeEnum {
    RANMEN,//燃煤
    RANQI,//燃气
    SHUI,//水电
    NONE//无
}
