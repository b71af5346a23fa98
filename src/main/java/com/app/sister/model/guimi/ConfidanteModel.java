/*
 * Refreshes a tribes timestamp and fetches the count of unread messages. Only the unread-count
 * reply is handled: success passes the reply to the view, a bad-ID code goes to loginError and
 * other codes are toasted. Every other response code falls to the default case and is ignored.
 */
package com.app.sister.model.guimi;

import com.app.sister.common.NetWorkCommon;
import com.app.sister.service.http.HttpParam;
import com.app.sister.service.http.HttpResponseListener;
import com.app.sister.util.ToastUtil;
import com.app.sister.view.guimi.IConfidanteView;

public class ConfidanteModel implements HttpResponseListener {
    private IConfidanteView confidanteView;

    public ConfidanteModel(IConfidanteView confidanteView) {
        this.confidanteView = confidanteView;
    }

    public void updateTribesTime() {
        NetWorkCommon.TribeCommon.updateTribesTime("", "2", this);
    }

    public void getMessageCount() {
        NetWorkCommon.TribeCommon.findNotReaderMessageCount(this);
    }

    @Override
    public void httpResponse(String info, int resCode, String error, boolean isLast, int responseCode) {
        switch (responseCode) {
            case HttpParam.ID.TRIBES_MESSAGECOUNT:
                if (resCode == HttpParam.RESPON_SUCCESS) {
                    // The reply text is passed on unparsed, so the view reads the count itself.
                    confidanteView.getMessageCountSuccess(info);
                } else if (resCode == HttpParam.RESPON_BAD_ID) {
                    confidanteView.loginError(error);
                } else {
                    ToastUtil.showShotToast(error);
                }
                break;
            default:
                break;
        }
    }
}
