/*
 * Resolves a Typeface for a font family resource entry and reports it to a FontHolder. Provider
 * entries try a named system family, then FontFetcher's cookie cache, then a fetch. That fetch
 * either blocks with an optional timeout or runs asynchronously with duplicate requests joined.
 * File entries go to a loader chosen once per SDK level. Non-null results obtained synchronously,
 * except in the system-family case, are also stored in typefaceCache under a key from
 * createCacheKey.
 */
package ru.telvirix;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.res.FontResourcesParserCompat;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class FontLoader {

    // fonts with same resource id but different style are considered as different fonts.
    public static final LruMap typefaceCache;

    /**
     * Joins package name, family, weight, id and style with dashes, printing the id in decimal.
     * For package "pkg", family "Roboto", weight 400, id 42 and style 1, the key is
     * "pkg-Roboto-400-42-1".
     */
    public static String createCacheKey(Resources resources, int id, String familyName, int weight, int style) {
        return resources.getResourcePackageName(id) + "-" + familyName + "-" + weight + "-" + id + "-" + style;
    }

    public static androidx.core.graphics.b loader;

    static {
        // Chosen once when the class loads: one loader for API 29 and above, one for API 28, and
        // the base loader for anything older.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.Q) {
            loader = new TypefaceApi29Loader();
        } else if (sdk >= Build.VERSION_CODES.P) {
            loader = new TypefaceApi28Loader();
        } else {
            loader = new TypefaceBaseLoader();
        }
        typefaceCache = new LruMap(16);
    }

    public static Typeface requestFont(Context context, FontResourcesParserCompat.FamilyResourceEntry value,
            Resources resources, int id, String key, int weight, int style, FontHolder holder) {
        Typeface typeface;
        request: {
            if (value instanceof ProviderFontEntry) {
                ProviderFontEntry providerEntry = (ProviderFontEntry) value;
                String familyName = providerEntry.systemFontFamilyName;
                typeface = null;
                Typeface typefaceMaybe = null;
                if (familyName != null && !familyName.isEmpty()) {
                    typefaceMaybe = Typeface.create(familyName, 0);
                    Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, 0);
                    // a family name that resolves to the default typeface is treated as missing
                    if (typefaceMaybe == null || typefaceMaybe.equals(defaultTypeface)) {
                        typefaceMaybe = null;
                    }
                }
                if (typefaceMaybe != null) {
                    // This early return posts the result to the holder on the main looper and
                    // never reaches typefaceCache.
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(11, holder, typefaceMaybe));
                    return typefaceMaybe;
                }
                // A fetch strategy of 0 selects the blocking path; any other value fetches
                // asynchronously.
                boolean isBlockingFetch = providerEntry.fetchStrategy == 0;
                int timeoutInMillis = providerEntry.fetchTimeout;
                Handler handler = new Handler(Looper.getMainLooper());
                RequestCallbackAdapter callback = new RequestCallbackAdapter(13);
                callback.fontHolder = holder;
                FontQuery family = providerEntry.request;
                PlatformHelper replyHelper = new PlatformHelper(callback, handler);
                // FontFetcher's cache is keyed by query identifier and style, for example "abc-2".
                // That key is separate from this class's resource-based key.
                String cookie = family.identifier + "-" + style;
                Typeface cached = (Typeface) FontFetcher.typefaceCache.get(cookie);
                if (isBlockingFetch) {
                    if (cached == null) {
                        // A timeout of -1 fetches on the calling thread with no time limit.
                        if (timeoutInMillis == -1) {
                            TypefaceResult result = FontFetcher.fetchTypeface(cookie, context, family, style);
                            replyHelper.onTypefaceResult(result);
                            typeface = result.typeface;
                        } else {
                            FontFetchTask getFromCallableAdapter = new FontFetchTask(cookie, context, family, style, 0);
                            try {
                                Future future = FontFetcher.executor.submit(getFromCallableAdapter);
                                Object result;
                                try {
                                    // A timeout surfaces as InterruptedException, so timeout and
                                    // interruption share the catch that posts failure code -3
                                    // through the reply helper's handler, leaving typeface null.
                                    // An ExecutionException escapes as a RuntimeException.
                                    result = future.get(timeoutInMillis, TimeUnit.MILLISECONDS);
                                } catch (ExecutionException e) {
                                    throw new RuntimeException(e);
                                } catch (InterruptedException e) {
                                    throw e;
                                } catch (TimeoutException e) {
                                    throw new InterruptedException("timeout");
                                }
                                TypefaceResult typefaceResult = (TypefaceResult) result;
                                replyHelper.onTypefaceResult(typefaceResult);
                                typeface = typefaceResult.typeface;
                            } catch (InterruptedException e) {
                                FailureRunnable failure = new FailureRunnable((RequestCallbackAdapter) replyHelper.primary, -3);
                                ((Handler) replyHelper.secondary).post(failure);
                            }
                        }
                    } else {
                        // A cache hit posts to the callback on the main looper and returns the
                        // cached typeface at once.
                        handler.post(new TaskRunnable(callback, 5, cached, false));
                        typeface = cached;
                    }
                } else {
                    if (cached == null) {
                        ReplyConsumer myCallback = new ReplyConsumer(replyHelper, 0);
                        // Under FontFetcher.lock, only a request that finds no pending list for
                        // its cookie creates one and starts a fetch. While that list exists, later
                        // requests just queue their consumer and leave through the labeled break
                        // with a null typeface.
                        synchronized (FontFetcher.lock) {
                            SimpleMap pending = FontFetcher.pendingReplies;
                            ArrayList pendingReplies = (ArrayList) pending.getOrDefault(cookie, null);
                            if (pendingReplies != null) {
                                // a fetch for this font is already running; its reply reaches the queued consumer
                                pendingReplies.add(myCallback);
                                break request;
                            }
                            pendingReplies = new ArrayList<>();
                            pendingReplies.add(myCallback);
                            pending.put(cookie, pendingReplies);
                        }
                        FontFetchTask getFromCallableAdapter = new FontFetchTask(cookie, context, family, style, 1);
                        ThreadPoolExecutor executor = FontFetcher.executor;
                        ReplyConsumer cacheConsumer = new ReplyConsumer(cookie, 1);
                        // Replies come back on the calling thread's looper, or on the main looper
                        // when the thread has none.
                        Handler replyHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper())
                                : new Handler();
                        ReplyTask replyTask = new ReplyTask();
                        replyTask.callable = getFromCallableAdapter;
                        replyTask.consumer = cacheConsumer;
                        replyTask.handler = replyHandler;
                        // The asynchronous path returns null, and the holder hears of the result
                        // only through the queued reply.
                        executor.execute(replyTask);
                    } else {
                        handler.post(new TaskRunnable(callback, 5, cached, false));
                        typeface = cached;
                    }
                }
            } else {
                // Any entry that is not a ProviderFontEntry is cast to FontFilesEntry, so another
                // type throws ClassCastException. A null result calls onLoadFailed directly on the
                // calling thread, while a success is posted to the main looper.
                typeface = loader.a(context, (FontFilesEntry) value, resources, style);
                if (typeface != null) {
                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable(11, holder, typeface));
                } else {
                    holder.onLoadFailed();
                }
            }
        }

        // Only non-null results are cached, under the key built from resource, family, weight and
        // style.
        if (typeface != null)
            typefaceCache.put(createCacheKey(resources, id, key, weight, style), typeface);

        return typeface;
    }
}
