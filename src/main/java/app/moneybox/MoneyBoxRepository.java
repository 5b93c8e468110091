/*
 * Holds the latest saving-pot detail in one process-wide LiveData. fetchModel requests the
 * "SavingPot/Detail" endpoint asynchronously and publishes a non-null result through postModel;
 * screens read it through observe with their lifecycle owner, or through getModel.
 */
package app.moneybox;

import android.os.Looper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.util.HttpRequest;

import api.ApiConfig;

import vip.egret.common.moneybox.bean.MoneyBoxModel;

public class MoneyBoxRepository {
    public static final MoneyBoxRepository instance = new MoneyBoxRepository();
    public MutableLiveData<MoneyBoxModel> modelLiveData;

    public MoneyBoxRepository() {
        modelLiveData = new MutableLiveData<>();
    }

    public static MoneyBoxRepository getInstance() {
        return instance;
    }

    /**
     * setValue on the main thread updates and notifies observers at once; other threads must use
     * postValue, which delivers later on the main thread, and only the last value if several posts
     * arrive before then.
     */
    public void postModel(MoneyBoxModel model) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            modelLiveData.setValue(model);
        } else {
            modelLiveData.postValue(model);
        }
    }

    public void observe(LifecycleOwner owner, Observer<MoneyBoxModel> observer) {
        modelLiveData.observe(owner, observer);
    }

    /**
     * Null until the first model is posted; a value posted from a background thread appears here
     * only after the main thread handles it.
     */
    public MoneyBoxModel getModel() {
        return modelLiveData.getValue();
    }

    public void stopObserving(LifecycleOwner owner) {
        modelLiveData.removeObservers(owner);
    }

    public void fetchModel() {
        HttpRequest.newAsyncRequest(ApiConfig.getApiBaseUrl(), "SavingPot/Detail")
                .send(new HttpRequest.ResponseCallback<MoneyBoxModel>(MoneyBoxModel.class) {
                    @Override
                    public void onFailure(String msg) {
                        // A failure changes no state, so the previous model stays.
                        super.onFailure(msg);
                    }

                    @Override
                    public void onSuccess(MoneyBoxModel detail) {
                        // A null detail is dropped, so a successful but empty response keeps the
                        // previous model.
                        if (detail != null) {
                            postModel(detail);
                        }
                    }
                });
    }
}
