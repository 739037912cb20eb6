package errors;

import app.api.Converter;

/**
 * An ErrorListener that runs a callback once it has handled an error that ends the job.
 */
public interface UploadErrorInfo extends ErrorListener {

    void setDoneCallback(Converter<Void, Void> doneCallback);
}
