/*
 * Request view that adds no methods to IBaseRequestView.
 */
package net.telvonix.jsgxdc.ui.deviceledger.presenter;

import net.telvonix.jsgxdc.base.IBaseRequestView;

public interface IDeviceManagerView extends IBaseRequestView {
}
