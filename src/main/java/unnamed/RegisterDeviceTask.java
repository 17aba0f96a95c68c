/*
 * Registers a device with a server inside doInBackground and reports the outcome through
 * RegisterCallback as a BleErrorCode's code and message. The three string parameters are checked
 * for emptiness and then passed to RequestBuilder.build. Its response goes through YLPacker.b and
 * is parsed as JSON for a "code" field. On success the device id is appended to the shared
 * registeredIds list before the callback runs. onPostExecute drops the callback reference once the
 * task has finished.
 */
package unnamed;

import android.text.TextUtils;

import com.yl.pack.YLPacker;

import java.util.List;

import org.json.JSONObject;

public class RegisterDeviceTask extends BoundAsyncTask<String, Integer, Void, BleApiHost> {
   private RegisterCallback callback;
   private List<String> registeredIds;

   public RegisterDeviceTask(BleApiHost host, RegisterCallback callback, List<String> registeredIds) {
      super(host);
      this.callback = callback;
      this.registeredIds = registeredIds;
   }

   @Override
   public Void doInBackground(BleApiHost host, String... params) {
      // params must hold at least three values; index 1 is the device id.
      String firstParam = params[0];
      String deviceId = params[1];
      String thirdParam = params[2];
      StringBuilder message;
      // An empty parameter is logged and reported as ERROR_REGISTER_DEVICE.
      if (TextUtils.isEmpty(firstParam)) {
         message = new StringBuilder();
         message.append("doInBackground中数据异常:");
         message.append(firstParam);
         Logger4.log("RegisterAsyncTask", message.toString());
         this.callback.onResult(BleErrorCode.ERROR_REGISTER_DEVICE.getCode(), BleErrorCode.ERROR_REGISTER_DEVICE.getMessage());
      } else if (TextUtils.isEmpty(deviceId)) {
         message = new StringBuilder();
         message.append("doInBackground中数据异常:");
         message.append(deviceId);
         Logger4.log("RegisterAsyncTask", message.toString());
         this.callback.onResult(BleErrorCode.ERROR_REGISTER_DEVICE.getCode(), BleErrorCode.ERROR_REGISTER_DEVICE.getMessage());
      } else if (TextUtils.isEmpty(thirdParam)) {
         message = new StringBuilder();
         message.append("doInBackground中数据异常:");
         message.append(thirdParam);
         Logger4.log("RegisterAsyncTask", message.toString());
         this.callback.onResult(BleErrorCode.ERROR_REGISTER_DEVICE.getCode(), BleErrorCode.ERROR_REGISTER_DEVICE.getMessage());
      } else {
         RegisterCallback resultCallback;
         BleErrorCode errorCode;
         try {
            // Any exception from building the request, unpacking it or parsing the JSON, including
            // a missing "code" field, is caught below and reported as ERROR_REGISTER_DEVICE.
            String response = RequestBuilder.build(firstParam, deviceId, thirdParam);
            response = YLPacker.b(response);
            // An empty unpacked response is reported as ERROR_REGISTER_DEVICE without being
            // parsed.
            if (!TextUtils.isEmpty(response)) {
               String code = new JSONObject(response).getString("code");
               // "50000" reports ERROR_REGISTER_DEVICE and "20000" reports OK. Any other code
               // also reports ERROR_REGISTER_DEVICE.
               if (code.equalsIgnoreCase("50000")) {
                  Logger4.log("RegisterAsyncTask", "注册设备服务器缺少参数");
                  resultCallback = this.callback;
                  errorCode = BleErrorCode.ERROR_REGISTER_DEVICE;
               } else {
                  if (!code.equalsIgnoreCase("20000")) {
                     // This path reports and returns at once, so it skips the shared onResult call
                     // after the branches.
                     this.callback.onResult(BleErrorCode.ERROR_REGISTER_DEVICE.getCode(), BleErrorCode.ERROR_REGISTER_DEVICE.getMessage());
                     return null;
                  }

                  // The id is added before the callback, so a listener already finds it in
                  // registeredIds when OK arrives.
                  this.registeredIds.add(deviceId);
                  resultCallback = this.callback;
                  errorCode = BleErrorCode.OK;
               }
            } else {
               Logger4.log("RegisterAsyncTask", "注册设备服务器数据返回数据为空");
               resultCallback = this.callback;
               errorCode = BleErrorCode.ERROR_REGISTER_DEVICE;
            }

            resultCallback.onResult(errorCode.getCode(), errorCode.getMessage());
         } catch (Exception e) {
            e.printStackTrace();
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append("注册设备服务器请求错误：");
            errorMessage.append(e.getMessage());
            Logger4.log("RegisterAsyncTask", errorMessage.toString());
            resultCallback = this.callback;
            errorCode = BleErrorCode.ERROR_REGISTER_DEVICE;
            resultCallback.onResult(errorCode.getCode(), errorCode.getMessage());
         }
      }

      return null;
   }

   @Override
   public void onPostExecute(BleApiHost host, Void result) {
      // The callback is only used inside doInBackground; clearing it here releases it once the run
      // is over.
      this.callback = null;
   }

   @Override
   public void onPreExecute(BleApiHost host) {
   }
}
