/*
 * Singleton bridge between app code and a remote AIDL service reached through the static `service`
 * proxy, which every instance method uses. `bindService` saves the context, prepares a sound and
 * the vibrator, and starts an asynchronous bind. `mServiceConn` then stores the proxy, reads the
 * device model, pushes `module_flag` and posts message 17 to a main-thread handler. The handler
 * tells the listener and registers `mCallback`; each code it receives beeps or vibrates and is
 * posted as message 23 back to the listener. The remaining methods forward to the proxy; when it
 * is absent or the call throws, they return false, -1, null or "" instead.
 */
package telvonix.net.zglpda;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.smartdevice.aidl.ICallBack;
import com.smartdevice.aidl.IZKCService;

public class ZGLPDAUtil {

	public static String MODULE_FLAG="module_flag";

	/**
	 * Sent to the service by `onServiceConnected` on each connect. `init` sets 8, and
	 * `bindService` sets 4 when given a listener; a null listener keeps the value already held.
	 */
	public static int module_flag = 4;

	/**
	 * Filled from the service on every connect. It stays at its previous value, 0 before any
	 * connect, if that remote call throws.
	 */
	public static int DEVICE_MODEL = 0;


	/**
	 * True after a successful connect, false after a disconnect or unbind. `isConnected` tests
	 * `service` rather than this flag.
	 */
	public static boolean bindSuccessFlag = false; //服务绑定是否成功
	/**
	 * Static, so one proxy is shared by all callers; null means no usable binding.
	 */
	public static IZKCService service;

	private static ZGLPDAUtil instance = null;
	/**
	 * Holds the code from the previous scan, so `onReturnValue` can tell a repeated code from a
	 * new one.
	 */
	private String firstCodeStr = "";

	/**
	 * Saved by `bindService` and reused by `unbindService` and the disconnect toast. `bindService`
	 * must therefore run before either of those.
	 */
	private static Context context;

	/**
	 * Recreated on each `bindService` and released in `unbindService`.
	 */
	MediaPlayer player;
	Vibrator vibrator;

	/**
	 * May be null, as on the `init` path; every handler case checks it before calling.
	 */
	AIDLConnectListener connectListener;
	
	public static interface AIDLConnectListener {
		void bindResult(boolean success);
		void scanResult(String code);
	}
	
	/**
	 * Lazily creates the one instance. `synchronized` makes simultaneous first calls share the
	 * same object.
	 */
	public static synchronized ZGLPDAUtil getInstance() {
		if (instance == null) {
			instance = new ZGLPDAUtil();
		}
		return instance;
	}

	/**
	 * Binds with flag 8 and no listener. Scanning is still opened once connected, but message 23
	 * results are dropped because no listener is set.
	 */
	public void init(Context context) {
		module_flag = 8;
		bindService(context, null);
	}
			
	public void bindService(Context context, AIDLConnectListener connectListener) {
		ZGLPDAUtil.context = context;
		// Only a non-null listener forces flag 4. Calling with null after `init` keeps 8.
		if (connectListener != null) {
			module_flag = 4;
		}

		// Frees the previous player before replacing it, so repeated binds do not pile up native
		// media resources.
		if (player != null) {
			player.release();
		}
		player = MediaPlayer.create(context.getApplicationContext(), R.raw.scan);
		vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);


		this.connectListener = connectListener;
		Intent intent = new Intent("com.zkc.aidl.all");
		intent.setPackage("com.smartdevice.aidl");
		// Returns before the connection exists; the outcome arrives later through `mServiceConn`.
		context.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
	}
	public void unbindService() {
		// Must run before `service` is cleared below, because it does nothing once `service` is
		// null.
		unRegisterCallbackAndInitScan();
		context.unbindService(mServiceConn);
		// Android does not call `onServiceDisconnected` for an explicit unbind, so the shared
		// state is reset here by hand.
		service = null;
		bindSuccessFlag = false;
		if (player != null) {
			player.release();
			player = null;
		}
	}

	/**
	 * Only checks that a proxy reference is held; it makes no remote call, so a service that has
	 * died but is not yet reported still counts as connected.
	 */
	public boolean isConnected() {
		try {
			if (null != service) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * A fresh `Message` goes to the main-looper handler. This moves work from binder threads onto
	 * the UI thread.
	 */
	protected void sendMessage(int what, Object obj) {
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
	
	protected void sendEmptyMessage(int what) {
		handler.sendEmptyMessage(what);
	}
	
	
	/**
	 * Bound to the main looper. Codes: 17 means connected, 18 means disconnected, 23 means a scan
	 * result whose `obj` is the decoded String.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 17:
				if (connectListener != null)
				connectListener.bindResult(true);
				// Runs after the listener is told of success, on every connect, so a reconnect
				// re-registers the scan callback.
				registerCallbackAndInitScan();
				break;
			case 18:
				if (connectListener != null)
				connectListener.bindResult(false);
				break;
			case 23:
				if (connectListener != null)
				connectListener.scanResult((String)msg.obj);
				break;
			default:
				break;
			}
		};
	};
	

	/*********************
	 * aidl service
	 ********************/

	private ServiceConnection mServiceConn = new ServiceConnection() {
		// Called when a bound service's process goes away, not on `unbindService`. It clears the
		// proxy and reports failure through a toast and message 18.
		public void onServiceDisconnected(ComponentName name) {
			Log.e("client", "onServiceDisconnected");
			service = null;
			bindSuccessFlag = false;
			Log.e("AIDLUtil", "AIDL service bind fail");
			Toast.makeText(context, "服务绑定失败", Toast.LENGTH_SHORT).show();
			sendEmptyMessage(18);
		}
		// The parameter named `service` hides the static field, hence the class-qualified
		// `ZGLPDAUtil.service` below.
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.e("client", "onServiceConnected");
			ZGLPDAUtil.service = IZKCService.Stub.asInterface(service);
			// `asInterface` gives null only for a null binder. In that case nothing is set and no
			// message is posted.
			if (null != ZGLPDAUtil.service) {
				try {
					Log.e("AIDLUtil", "AIDL service bind success");
					// Both remote calls share one try. If `getDeviceModel` throws, `setModuleFlag`
					// is skipped, yet success is still flagged and message 17 still posted.
					DEVICE_MODEL = ZGLPDAUtil.service.getDeviceModel();
					ZGLPDAUtil.service.setModuleFlag(module_flag);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				bindSuccessFlag = true;
				sendEmptyMessage(17);
			}
		}
	};

	/**
	 * The service calls this on a binder thread, so UI work is routed through the handler.
	 */
	ICallBack.Stub mCallback = new ICallBack.Stub() {
		// 扫描结果回调
		@Override
		public void onReturnValue(byte[] buffer, int size) throws RemoteException {
			// Decodes the first `size` bytes with the platform default charset; a `size` larger
			// than the buffer throws.
			String codeStr = new String(buffer,0,size);
			Log.e("00000", codeStr+"");
			// Compares only with the immediately preceding code. For the sequence A, A, B, A: the
			// first A beeps, the second only vibrates, and B and the last A both beep.
			if (firstCodeStr.equals(codeStr)) {
				vibrator.vibrate(100);  // 重复的条码只震动 100ms
			} else {
				// A new code plays the sound and vibrates for 100 ms.
				player.start();
				vibrator.vibrate(100);
			}
			// Updated before posting, so the next callback compares against this code even if the
			// listener has not run yet.
			firstCodeStr = codeStr;
			sendMessage(23, codeStr);
		}
	};


	public void registerCallbackAndInitScan() {
		if (null != service) {
			try {
				// The "Scanner" type string must match the one used in
				// `unRegisterCallbackAndInitScan`, so the service can pair the two calls.
				service.registerCallBack("Scanner", mCallback); //注册扫描回调
				service.openScan(true);  //打开扫描
				service.dataAppendEnter(true); //增加回车换行
				Log.e("00000", "Scanner success");
			} catch (RemoteException e) {
				e.printStackTrace();
				Log.e("00000", "Scanner fail");
			}
		}
	}

	public void unRegisterCallbackAndInitScan() {
		if (null != service) {
			try {
				// Passes the same `mCallback` object that was registered, so the service can find
				// and remove it.
				service.unregisterCallBack("Scanner", mCallback); //注销扫描回调
				service.openScan(false);  //关闭扫描
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 设置扫描模块标志：true 为 4，false 为 9
	 * @param arg
	 */
	public static void setScanable(boolean arg) {
		try {
			if(null != service)
				service.setModuleFlag(arg ? 4 : 9);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 缩放一个位图；宽度不足时居中绘制在白色背景上
	 * @param bitmap
	 * @param newWidth
	 * @param newHeight
	 * @return
	 */
	public static Bitmap resizeImage(Bitmap bitmap, int newWidth, int newHeight) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Bitmap bmp = null;
		// Two cases. When wide enough, the image is scaled uniformly to fit `newWidth`: 600x400
		// with `newWidth` 384 gives a scale of 0.64, producing 384x256. In this case `newHeight`
		// is ignored.
		if(width >= newWidth){
			// 计算缩放比例
			float scaleWidth = ((float) newWidth) / width;
			// 矩阵缩放图片
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleWidth);
			// 缩放图片
			bmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		}else{
			//创建一个与给定的尺寸一样的空位图。
			bmp = Bitmap.createBitmap(newWidth, newHeight, bitmap.getConfig());
			Canvas cans = new Canvas(bmp);
			cans.drawColor(Color.WHITE);		//填充颜色
			// A narrower image is not enlarged; it is centred horizontally and drawn from the top.
			// For example, width 200 into 384 gives a left offset of (384-200)/2 = 92. Rows past
			// `newHeight` are cut off.
			int temLeft = (newWidth - width) / 2;
			cans.drawBitmap(bitmap, temLeft, 0, null);
		}
		return bmp;
	}


	/*****************************
	 * AIDL Interface
	 ****************************/
	
	/**
	 * @category Module Services
	 * @return boolean
	 */
	public boolean setModuleFlag(int flag) { 
		if (isConnected()) {
			try {
				// Returns false both when unbound and when the remote call throws, so false alone
				// does not say which happened.
				return service.setModuleFlag(flag);   
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	/**
	 * @category Module Services
	 */
	public void registerCallBack(String type, com.smartdevice.aidl.ICallBack cb) {
		if (isConnected()) {
			try {
				// Remote exceptions are only printed; the caller gets no signal that registration
				// failed.
				service.registerCallBack(type, cb);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * @category Module Services
	 */
	public void unregisterCallBack(String type, com.smartdevice.aidl.ICallBack cb) {
		if (isConnected()) {
			try {
				service.unregisterCallBack(type, cb);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * @category Module Services
	 */
	public void stopRunningTask() {
		if (isConnected()) {
			try {
				service.stopRunningTask();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * @category Module Services
	 * @return boolean 
	 */
	public boolean isTaskRunning() {
		if (isConnected()) {
			try {
				// A false result can also mean there was no binding.
				return service.isTaskRunning();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	

	
	/*********************************************
	 * 其他相关信息
	 * ********************************************/
	
	/**
	 * @category Module Services
	 */
	public void getFirmwareVersion() {
		if (isConnected()) {
			try {
				service.getFirmwareVersion();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * @category Version
	 * @return String
	 */
	public String getServiceVersion() {
		// An empty string stands for either no binding or a failed call.
		if (!isConnected())
			return "";
		try {
			return service.getServiceVersion();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * @category DEVICE
	 * @return int
	 */
	public int getDeviceModel() {
		// -1 is returned both when unbound and when the call throws.
		if (isConnected()) {
			try {
				return service.getDeviceModel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	

	
	/**
	 * @category Printer
	 */
	public void printerInit() {
		if (isConnected()) {
			try {
				service.printerInit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * @category Printer
	 * @return String
	 */
	public String getPrinterStatus() {
		if (!isConnected())
			return "";
		try {
			// Returns "" rather than null on any failure path, so callers can compare without a
			// null check.
			return service.getPrinterStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * @category Printer
	 */
	public void printerSelfChecking() {
		if (isConnected()) {
			try {
				service.printerSelfChecking();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @category Printer
	 * @return boolean
	 */
	public boolean checkPrinterAvailable() {
		if (isConnected()) {
			try {
				return service.checkPrinterAvailable();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}


	/**
	 * @category Printer
	 */
	public void sendRAWData(String flag,byte[] rawstr) {
		if (isConnected()) {
			try {
				service.sendRAWData(flag, rawstr);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * @category Printer
	 */
	public void setAlignment(int Algin) {
		if (isConnected()) {
			try {
				service.setAlignment(Algin);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	
	/**
	 * @category Printer
	 * @param typeface font type
	 */
	public void setTypeface(int typeface) {
		if (isConnected()) {
			try {
				service.setTypeface(typeface);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @category Printer
	 * @param fontsize font size
	 */
	public void setFontSize(int fontsize) {
		if (isConnected()) {
			try {
				service.setFontSize(fontsize);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @category Printer
	 */
	public void printGBKText(String text) {
		if (isConnected()) {
			try {
				service.printGBKText(text);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * @category Printer
	 */
	public void printUnicodeText(String text) {
		if (isConnected()) {
			try {
				service.printUnicodeText(text);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * @category Printer
	 * @param prntext text to be print
	 * @param fonttype font type
	 * @param fontdirection font size
	 */
	public void printTextWithFont(String prntext, int fonttype,int fontdirection){
		if (isConnected()) {
			try {
				service.printTextWithFont(prntext, fonttype, fontdirection);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	
	/**
	 * @category Printer
	 * @param prntext text to be print
	 * @param fonttype font type
	 * @param fontdirection font size
	 * @param fontalgin  font alignment
	 */
	public void printTextAlgin(String prntext,int fonttype,int fontdirection,int fontalgin){
		if (isConnected()) {
			try {
				service.printTextAlgin(prntext, fonttype, fontdirection, fontalgin);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @category Printer
	 * @param colsTextArr the contents of each column
	 * @param colsWidthArr the width of each column
	 * @param colsAlign the alignment of each column
	 */
	public void printColumnsText(String[] colsTextArr, int[] colsWidthArr, int[] colsAlign) {
		if (isConnected()) {
			try {
				service.printColumnsText(colsTextArr, colsWidthArr, colsAlign);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	
	/**
	 * @category Printer
	 * @param bit picture bitmap
	 */
	public void printBitmap(Bitmap bit) {
		if (!isConnected()) {
			// Returns silently apart from the log line; the caller is not told the bitmap was not
			// sent.
			Log.i("ZGLPDAUtil", "createQRCode is not connected");
			return ;
		} else {
			try {
				service.printBitmap(bit);
			} catch (Exception e) {
				Log.i("ZGLPDAUtil", "exception");
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * @category Printer
	 * @param bit bitmap
	 */
	public void printBitmapAlgin(Bitmap bit, int newWidth, int newHeight, int algin){
		if (isConnected()) {
			try {
				service.printBitmapAlgin(bit, newWidth, newHeight, algin);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * @category Printer
	 * @return Bitmap
	 */
	public Bitmap createBarCode(String content, int barcodetype, int width, int height, boolean labelPos) {
		// Null means unbound or failed. Callers should check for null before passing the result to
		// a print method.
		if (!isConnected()) {
			return null;
		}
		try {
			return service.createBarCode(content, barcodetype, width, height, labelPos);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @category Printer
	 * @param content QR code content
	 * @param width  Picture width
	 * @param height Picture height
	 * @return Bitmap
	 */
	public Bitmap createQRCode(String content, int width, int height) {
		Bitmap bit = null;
		if (!isConnected()) {
			Log.i("ZGLPDAUtil", "createQRCode is not connected");
			return bit;
		} else {
			try {
				// `bit` stays null if the remote call throws, and that null is what is returned.
				bit = service.createQRCode(content, width, height);
			} catch (Exception e) {
				Log.i("ZGLPDAUtil", "createQRCode exception");
				e.printStackTrace();
			}
		}
		return bit;
	}

	
	/**
	 * @category Printer
	 */
	public void generateSpace() {
		if (isConnected()) {
			try {
				service.generateSpace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * @category Printer
	 * @return boolean
	 */
	public boolean printImageGray(Bitmap bitmapSrc) {
		if (isConnected()) {
			try {
				return service.printImageGray(bitmapSrc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	
	/**
	 * @category Printer
	 * @return boolean
	 */
	public boolean printRasterImage(Bitmap bitmapSrc) {
		if (isConnected()) {
			try {
				return service.printRasterImage(bitmapSrc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	


	/**
	 * @category Printer
	 * @return boolean
	 */
	public boolean printUnicode_1F30(String name) {
		if (isConnected()) {
			try {
				return service.printUnicode_1F30(name);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	
	/**
	 * @category Printer
	 * @param name Language
	 */
	public void setPrintLanguage(String name) {
		if (isConnected()) {
			try {
				service.setPrintLanguage(name);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	
	/**
	 * @category Module
	 * @return String
	 */
	public String getFirmwareVersion1() {
		if (!isConnected())
			return "";
		try {
			return service.getFirmwareVersion1();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * @category Module
	 * @return String
	 */
	public String getFirmwareVersion2() {
		if (!isConnected())
			return "";
		try {
			return service.getFirmwareVersion2();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	
	/**
	 * @category Module
	 */
	public void openBackLight(int btFlg) {
		if (isConnected()) {
			try {
				service.openBackLight(btFlg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @category Module
	 * @return boolean
	 */
	public boolean showRGB565Image(Bitmap bitmapSrc) {
		if (isConnected()) {
			try {
				return service.showRGB565Image(bitmapSrc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * @category Module
	 * @return boolean
	 */
	public boolean showRGB565ImageByPath(String path) {
		if (isConnected()) {
			try {
				return service.showRGB565ImageByPath(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	/**
	 * @category Module
	 * @param bitmapSrc picture bitmap
	 * @param x x position
	 * @param y y position
	 * @param width  Picture width
	 * @param height Picture height
	 * @return boolean
	 */
	public boolean showRGB565ImageLocation(Bitmap bitmapSrc,int x,int y,int width,int height) {
		if (!isConnected())
			return false;
		try {
			return service.showRGB565ImageLocation(bitmapSrc,x, y,width,height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * @category Module
	 * @return boolean
	 */
	public boolean updateLogo(Bitmap bitmapSrc) {
		if (isConnected()) {
			try {
				return service.updateLogo(bitmapSrc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	/**
	 * @category Module
	 * @return boolean
	 */
	public boolean updateLogoByPath(String path) {
		if (isConnected()) {
			try {
				return service.updateLogoByPath(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	/**
	 * @category Module
	 * @return boolean
	 */
	public boolean showDotImage(int BackColor,int ForeColor,Bitmap bitmapSrc) {
		if (isConnected()) {
			try {
				return service.showDotImage(BackColor,ForeColor,bitmapSrc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	
	/**
	 * @category Module
	 * @return boolean
	 */
	public boolean showRGB565ImageCenter(Bitmap bitmapSrc) {
		if (isConnected()) {
			try {
				return service.showRGB565ImageCenter(bitmapSrc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	
	/**************************************
	 * 
	 * Card interface
	 *
	 *************************************/
	/**
	 * @category Card
	 * @return int
	 */
	public int Open() { 
		if (isConnected()) {
			try {
				// -1 is the local result for both unbound and exception cases.
				return service.Open();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	
	/**
	 * @category Card
	 * @return int
	 */
	public int Close(long psamSeat) { 
		if (isConnected()) {
			try {
				return service.Close(psamSeat);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	/**
	 * @category Card
	 * @return boolean
	 */
	public boolean setGPIO(int num,int acValue) {
		if (isConnected()) {
			try {
				return service.setGPIO(num,acValue);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	/**
	 * @category Card
	 * @return int
	 */
	public int openCard(int cardSeat) {
		if (isConnected()) {
			try {
				return service.openCard(cardSeat);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	

	/**
	 * @category Card
	 * @return int
	 */
	public int openCard2(int[] fd,int voltage) { 
		if (isConnected()) {
			try {
				return service.openCard2(fd,voltage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	/**
	 * @category Card
	 * @return int
	 */
	public int openCard3(long fd,int powerLevel) {
		if (isConnected()) {
			try {
				return service.openCard3(fd,powerLevel);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	
	/**
	 * @category Card
	 * @return int
	 */
	public int CloseCard() {
		if (isConnected()) {
			try {
				return service.CloseCard();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	/**
	 * @category Card
	 * @return int
	 */
	public int CloseCard2(long nhandle,boolean isSle4442) {
		if (isConnected()) {
			try {
				return service.CloseCard2(nhandle,isSle4442);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	

	
	/**
	 * @category Card
	 * @return byte[]
	 */
	public byte[] ResetCard(int nVccVoltage) {
		if (isConnected()) {
			try {
				// Null, not an empty array, marks unbound or failure.
				return service.ResetCard(nVccVoltage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * @category Card
	 * @return int
	 */
	public int ResetCard2(long nhandle,byte[] pps,int[] rlen) {
		if (isConnected()) {
			try {
				return service.ResetCard2(nhandle,pps,rlen);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	/**
	 * @category Card
	 * @return byte[]
	 */
	public byte[] ResetCard3(long nhandle,int slot,int powerLevel) {
		if (isConnected()) {
			try {
				return service.ResetCard3(nhandle,slot,powerLevel);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	
	/**
	 * @category Card
	 * @param sendBuffer APDU data sent to the card
	 * @return byte[]
	 */
	public byte[] CardApdu(byte[] sendBuffer) { 
		if (isConnected()) {
			try {
				// Null is returned when unbound or when the transfer throws, so a null reply
				// should be treated as no response from this layer.
				return service.CardApdu(sendBuffer);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return null;
	}
	/**
	 * @category Card
	 * @param sle4442 card handle
	 * @param slen APDU data
	 * @param sCommand the length of the APDU data
	 * @param rcvData receives the response
	 * @param rlen receives the response length
	 * @return int
	 */
	public int CardApdu2(long sle4442,byte[] slen,
							   int sCommand,byte[] rcvData,int[] rlen) {
		if (!isConnected()) {
			return -1;
		}
		try {
			// Unlike most wrappers here, the unbound check returns early, but the results match:
			// -1 when unbound and -1 on an exception.
			return service.CardApdu2(sle4442,slen,sCommand,rcvData,rlen);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	
	/**
	 * @category Card
	 * @param fd card handle
	 * @param data APDU data
	 * @param sCommand the length of the APDU data
	 * @return byte[]
	 */
	public byte[] CardApdu3(long fd,byte[] data,int sCommand) {
		if (isConnected()) {
			try {
				return service.CardApdu3(fd,data,sCommand);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	
	
	/*********************************************
	 * 
	 *
	 *  Scanner interface
	 *
	 *********************************************/
	
	/**
	 * @category Scanner
	 */
	public void openScan(boolean flag) {
		if (isConnected()) {
			try {
				// Only toggles scanning on the service. Registering `mCallback`, which delivers
				// codes to the listener, is done by `registerCallbackAndInitScan`.
				service.openScan(flag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	
	/**
	 * @category Scanner
	 */
	public void scan() {
		if (isConnected()) {
			try {
				// Sends the request and returns at once. Any code produced comes back later
				// through `mCallback`, not from this call.
				service.scan();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * @category Scanner
	 */
	public void dataAppendEnter(boolean flag) {
		if (isConnected()) {
			try {
				service.dataAppendEnter(flag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

	/**
	 * @category Scanner
	 */
	public void appendRingTone(boolean flag) {
		if (isConnected()) {
			try {
				service.appendRingTone(flag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * @category Scanner
	 */
	public void continueScan(boolean flag) {
		if (isConnected()) {
			try {
				service.continueScan(flag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * @category Scanner
	 */
	public void scanRepeatHint(boolean flag) {
		if (isConnected()) {
			try {
				service.scanRepeatHint(flag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @category Scanner
	 */
	public void recoveryFactorySet(boolean flag) {
		if (isConnected()) {
			try {
				service.recoveryFactorySet(flag);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @category Scanner
	 * @return byte[]
	 */
	public byte[] sendCommand(byte[] command) {
		if (isConnected()) {
			try {
				// Null covers both the unbound case and a thrown remote call.
				return service.sendCommand(command);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	
	/**
	 * @category Scanner
	 * @return boolean
	 */
	public boolean isScanning() {
		if (isConnected()) {
			try {
				// Returns false when unbound, the same value as "not scanning".
				return service.isScanning();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	
	/**
	 * @category Module
	 * @return String
	 */
	public String getIdentifyInfo() {
		if (!isConnected())
			return "";
		try {
			return service.getIdentifyInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	
	/**
	 * @category Module
	 * @return boolean
	 */
	public boolean turnOn() {
		if (isConnected()) {
			try {
				return service.turnOn();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	
	/**
	 * @category Module
	 * @return boolean
	 */
	public boolean turnOff() {
		if (isConnected()) {
			try {
				return service.turnOff();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * @category Module
	 * @return Bitmap
	 */
	public Bitmap getHeader() {
		if (isConnected()) {
			try {
				// Null when unbound or when the remote call throws.
				return service.getHeader();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

}
