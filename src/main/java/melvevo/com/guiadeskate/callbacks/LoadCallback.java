/*
 * Reports whether a load from a URL succeeded, together with that URL.
 */
package melvevo.com.guiadeskate.callbacks;

public interface LoadCallback
{
    public void onResult(boolean success, String url);
}
