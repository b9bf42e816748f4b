// Stand-in for the PDA printer/scanner service (com.smartdevice.aidl), a device that is not
// rebuilt: the calls of its AIDL interface, and a Stub.asInterface that hands back a service which
// only records what is printed (Stub.PRINTED: texts, column arrays and bitmaps, in order) and
// otherwise answers plain values (true, 0, "", empty bytes, null).
package com.smartdevice.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public interface IZKCService extends IInterface {

    boolean setModuleFlag(int flag) throws RemoteException;
    void registerCallBack(String type, ICallBack cb) throws RemoteException;
    void unregisterCallBack(String type, ICallBack cb) throws RemoteException;
    void stopRunningTask() throws RemoteException;
    boolean isTaskRunning() throws RemoteException;
    void getFirmwareVersion() throws RemoteException;
    String getServiceVersion() throws RemoteException;
    int getDeviceModel() throws RemoteException;

    void printerInit() throws RemoteException;
    String getPrinterStatus() throws RemoteException;
    void printerSelfChecking() throws RemoteException;
    boolean checkPrinterAvailable() throws RemoteException;
    void sendRAWData(String flag, byte[] data) throws RemoteException;
    void setAlignment(int align) throws RemoteException;
    void setTypeface(int typeface) throws RemoteException;
    void setFontSize(int fontsize) throws RemoteException;
    void printGBKText(String text) throws RemoteException;
    void printUnicodeText(String text) throws RemoteException;
    void printTextWithFont(String text, int fonttype, int fontdirection) throws RemoteException;
    void printTextAlgin(String text, int fonttype, int fontdirection, int fontalgin) throws RemoteException;
    void printColumnsText(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign) throws RemoteException;
    void printBitmap(Bitmap bitmap) throws RemoteException;
    void printBitmapAlgin(Bitmap bitmap, int newWidth, int newHeight, int algin) throws RemoteException;
    Bitmap createBarCode(String content, int barcodetype, int width, int height, boolean labelPos) throws RemoteException;
    Bitmap createQRCode(String content, int width, int height) throws RemoteException;
    void generateSpace() throws RemoteException;
    boolean printImageGray(Bitmap bitmap) throws RemoteException;
    boolean printRasterImage(Bitmap bitmap) throws RemoteException;
    boolean printUnicode_1F30(String text) throws RemoteException;
    void setPrintLanguage(String name) throws RemoteException;
    String getFirmwareVersion1() throws RemoteException;
    String getFirmwareVersion2() throws RemoteException;

    void openBackLight(int btFlg) throws RemoteException;
    boolean showRGB565Image(Bitmap bitmap) throws RemoteException;
    boolean showRGB565ImageByPath(String path) throws RemoteException;
    boolean showRGB565ImageLocation(Bitmap bitmap, int x, int y, int width, int height) throws RemoteException;
    boolean updateLogo(Bitmap bitmap) throws RemoteException;
    boolean updateLogoByPath(String path) throws RemoteException;
    boolean showDotImage(int backColor, int foreColor, Bitmap bitmap) throws RemoteException;
    boolean showRGB565ImageCenter(Bitmap bitmap) throws RemoteException;

    int Open() throws RemoteException;
    int Close(long psamSeat) throws RemoteException;
    boolean setGPIO(int num, int acValue) throws RemoteException;
    int openCard(int cardSeat) throws RemoteException;
    int openCard2(int[] fd, int voltage) throws RemoteException;
    int openCard3(long fd, int powerLevel) throws RemoteException;
    int CloseCard() throws RemoteException;
    int CloseCard2(long nhandle, boolean isSle4442) throws RemoteException;
    byte[] ResetCard(int nVccVoltage) throws RemoteException;
    int ResetCard2(long nhandle, byte[] pps, int[] rlen) throws RemoteException;
    byte[] ResetCard3(long nhandle, int slot, int powerLevel) throws RemoteException;
    byte[] CardApdu(byte[] sendBuffer) throws RemoteException;
    int CardApdu2(long sle4442, byte[] slen, int sCommand, byte[] rcvData, int[] rlen) throws RemoteException;
    byte[] CardApdu3(long fd, byte[] data, int sCommand) throws RemoteException;

    void openScan(boolean flag) throws RemoteException;
    void scan() throws RemoteException;
    void dataAppendEnter(boolean flag) throws RemoteException;
    void appendRingTone(boolean flag) throws RemoteException;
    void continueScan(boolean flag) throws RemoteException;
    void scanRepeatHint(boolean flag) throws RemoteException;
    void recoveryFactorySet(boolean flag) throws RemoteException;
    byte[] sendCommand(byte[] command) throws RemoteException;
    boolean isScanning() throws RemoteException;
    String getIdentifyInfo() throws RemoteException;
    boolean turnOn() throws RemoteException;
    boolean turnOff() throws RemoteException;
    Bitmap getHeader() throws RemoteException;

    abstract class Stub extends Binder implements IZKCService {

        /** What was printed through any service asInterface handed out, in order. */
        public static final List<Object> PRINTED = new ArrayList<>();

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static IZKCService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            if (binder instanceof IZKCService) {
                return (IZKCService) binder;
            }
            return (IZKCService) Proxy.newProxyInstance(IZKCService.class.getClassLoader(),
                    new Class<?>[]{IZKCService.class}, (proxy, method, args) -> {
                        String name = method.getName();
                        Class<?> type = method.getReturnType();
                        if (method.getDeclaringClass() == Object.class) {
                            return name.equals("equals") ? proxy == args[0]
                                    : name.equals("hashCode") ? System.identityHashCode(proxy) : "IZKCService stand-in";
                        }
                        if (name.startsWith("print") && args != null) {
                            PRINTED.add(args[0]);
                        }
                        if (type == boolean.class) {
                            return !name.startsWith("is");
                        }
                        return type == int.class ? (Object) 0 : type == String.class ? ""
                                : type == byte[].class ? new byte[0] : null;
                    });
        }
    }
}
