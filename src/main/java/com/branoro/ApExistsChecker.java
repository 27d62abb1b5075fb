/*
 * Polls the apExists endpoint with a device serial number and random code, then settles the
 * reconnect step it is attached to. Each of up to five attempts builds a fresh request body and
 * runs it synchronously. An HTTP 200 with a body counts as found; otherwise the thread sleeps 2 s
 * and tries again. If found, the current step completes. If not, a ConnectedStateCheck with a
 * BssidCallback becomes the step callback, and an error chosen by the step's retryCount is
 * reported.
 */
package com.branoro;

import android.text.TextUtils;

import com.branoro.iot.msmart.MSInterface;
import com.branoro.iot.msmart.entity.MSErrorMessage;

import java.security.SecureRandom;

import org.json.JSONException;

public final class ApExistsChecker implements Runnable {
  public interface CheckStep {
  }

  public String apSn;
  public String randomCode;
  public boolean forceValidRandom;
  /**
   * Written from another thread and read once after polling; when set, it must be a RetryContext,
   * because run casts it.
   */
  public volatile CheckStep step;

  public ApExistsChecker(String sn, String randomCode, boolean forceValidRandom) {
    this.randomCode = randomCode;
    this.forceValidRandom = forceValidRandom;
    if (TextUtils.isEmpty(sn)) {
      this.apSn = "00000000000000000000000000000000";
    } else {
      this.apSn = sn;
    }
  }

  @Override
  public void run() {
    boolean exists = false;
    int attempts = 0;

    // The worst case is five requests and five 2 s sleeps, since a sleep also follows the last
    // failure.
    while (attempts < 5 && !exists) {
      ++attempts;
      ApiClient client = ClientRegistry.INSTANCE.getClient(GlobalConfig.getInstance().workMode, GlobalConfig.getInstance().config.serverHost);
      MSInterface.WorkMode mode = GlobalConfig.getInstance().workMode;
      // INLAND_OPEN and OVERSEAS_OEM use the v2 open SDK path; every other mode uses the v1 path.
      MideaHttpRequest request =
              client.createRequest(mode != MSInterface.WorkMode.INLAND_OPEN && mode != MSInterface.WorkMode.OVERSEAS_OEM ? "v1/appliance/sn/apExists" : "/v2/open/sdk/device/sn/apExists");
      JsonHolder holder = client.createParams();

      String sn = this.apSn;
      // A null or empty serial, or one made only of '0' characters, falls back to the 32-zero
      // default.
      if (this.apSn == null || this.apSn.replaceAll("0", "").equals("")) {
        sn = "00000000000000000000000000000000";
      }

      String tokenKey = GlobalConfig.getInstance().tokenKey;
      String tokenIv = GlobalConfig.getInstance().tokenIv;
      if (GlobalConfig.getInstance().isInlandMode()) {
        String appId = GlobalConfig.getInstance().config.getAppId();

        if (holder.editable) {
          try {
            holder.json.put("clientId", appId);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }

        // In inland mode the AES-128 key is the first 16 bytes of SHA-256 over the access token
        // from character 7 on, and each attempt gets a fresh random IV. The sn field becomes the
        // IV's hex followed by the ciphertext's hex, so its first 32 hex characters are the IV.
        // tokenKey now holds this token slice for the fallback below.
        tokenKey = GlobalConfig.getInstance().accessToken.substring(7);
        byte[] alignedSha256Key = CryptoUtil.sha256(tokenKey.getBytes());
        byte[] aesKey = new byte[16];
        System.arraycopy(alignedSha256Key, 0, aesKey, 0, 16);
        byte[] iv = new byte[16];
        (new SecureRandom()).nextBytes(iv);
        String aesData = AesCore.toHex(iv) + AesCore.toHex(CryptoUtil.aesEncrypt(sn.getBytes(), aesKey, iv));

        if (holder.editable) {
          try {
            holder.json.put("sn", aesData);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      if (this.forceValidRandom && holder.editable) {
        try {
          holder.json.put("forceValidRandomCode", true);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      // Reached when no sn was set, as in non-inland modes, where the serial is encrypted with
      // tokenKey and tokenIv instead.
      if (holder.getValue("sn") == null) {
        String encryptedStr = StringCrypto.encryptHex(sn, tokenKey, tokenIv);

        if (holder.editable) {
          try {
            holder.json.put("sn", encryptedStr);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      // The random code is sent lowercased, so "AB12" is sent as "ab12".
      String lowerRandomCode = this.randomCode.toLowerCase();
      if (holder.editable) {
        try {
          holder.json.put("randomCode", lowerRandomCode);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      request.requestBody = holder;
      HttpResponse response = request.executeWithCallback(null).execute();

      boolean found;
      if (response != null && response.statusCode == 200 && response.body != null) {
        found = true;
      } else {
        found = false;
      }

      exists = found;
      if (!found) {
        try {
          Thread.sleep(2000L);
        } catch (InterruptedException e) {
          // An interrupt during the pause ends run with an exception, so this checker then settles
          // no step.
          throw new RuntimeException(e);
        }
      }
    }

    if (this.step != null) {
      RetryContext reconnectStep = (RetryContext) this.step;
      if (exists) {
        reconnectStep.owner.task.currentStep.complete();
      } else {
        MSApConfigTask.ConfigStepCallback stateCheck = new ConnectedStateCheck(reconnectStep);
        stateCheck.callback = new BssidCallback(reconnectStep);
        // A retryCount of -3 maps to 4003, -2 maps to 4004, and any other value maps to 4005. Each
        // branch replaces the step callback first, then reports the error with the flag set to
        // true.
        int result = reconnectStep.retryCount;
        MSErrorMessage error;
        if (-3 == result) {
          reconnectStep.owner.task.currentStep.stepCallback = stateCheck;
          error = new MSErrorMessage(4003, "Reconnect router password wrong", null);
          reconnectStep.owner.task.onStepError(error, true);
        } else if (-2 == result) {
          reconnectStep.owner.task.currentStep.stepCallback = stateCheck;
          error = new MSErrorMessage(4004, "Reconnect router timeout", null);
          reconnectStep.owner.task.onStepError(error, true);
        } else {
          reconnectStep.owner.task.currentStep.stepCallback = stateCheck;
          error = new MSErrorMessage(4005, "Reconnect router connect failed", null);
          reconnectStep.owner.task.onStepError(error, true);
        }
      }
    }

  }
}
