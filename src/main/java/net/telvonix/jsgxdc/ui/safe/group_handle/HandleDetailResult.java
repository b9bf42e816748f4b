package net.telvonix.jsgxdc.ui.safe.group_handle;

/**
 * 类描述：隐患详情bean
 **/
public class HandleDetailResult {
}
