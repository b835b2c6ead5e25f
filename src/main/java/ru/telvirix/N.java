/*
 * Wraps a platform View.AccessibilityDelegate, passes event and node-info setup to it, and adds a
 * fallback for the clickable-span accessibility action. The delegate gets the first try at each
 * action. Only when it declines does performAction look up the requested span among those the host
 * view keeps in a tag, and it clicks the span if the host's text still contains it.
 */
package ru.telvirix;

import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.R;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class N {

   public static final View.AccessibilityDelegate DEFAULT_DELEGATE = new View.AccessibilityDelegate();
   public final View.AccessibilityDelegate delegate;
   public final AccessibilityBridge bridge;

   public N() {
      this(DEFAULT_DELEGATE);
   }

   public N(View.AccessibilityDelegate delegate) {
      this.delegate = delegate;
      // Assigned after delegate, so the bridge receives this with delegate already set.
      this.bridge = new AccessibilityBridge(this);
   }

   public void initializeAccessibilityEvent(View host, AccessibilityEvent event) {
      this.delegate.onInitializeAccessibilityEvent(host, event);
   }

   public void initializeNodeInfo(View host, AccessibilityNodeInfoWrapper info) {
      this.delegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
   }

   /**
    * Returns true when the delegate handles the action or a matching clickable span is clicked,
    * and false otherwise.
    */
   public boolean performAction(View host, int action, Bundle args) {
      // A missing tag is treated as an empty list, so the scan below runs zero times.
      List actions = (List)host.getTag(R.id.tag_accessibility_actions);
      if(actions == null) {
         actions = Collections.emptyList();
      }

      // Scans for the matching action; the position found is not used.
      for(int actionIndex = 0; actionIndex < actions.size()
            && ((AccessibilityNodeInfo.AccessibilityAction) ((AccessibilityActionWrapper) actions.get(actionIndex)).action).getId() != action; ++actionIndex) {
      }

      boolean handled;
      if(!this.delegate.performAccessibilityAction(host, action, args)) {
         WeakReference spannableRef;
         ClickableSpan clickableSpan;
         // The fallback applies only to the clickable-span action, and args must be present to
         // carry the span id.
         if(action == R.id.accessibility_action_clickable_span && args != null) {
            // An absent key gives -1, which reaches a click only if the sparse array holds an
            // entry under -1.
            int spanId = args.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", -1);
            SparseArray clickableSpans = (SparseArray)host.getTag(R.id.tag_accessibility_clickable_spans);
            if(clickableSpans != null) {
               // Spans are held weakly, so a span that has been garbage-collected yields null and
               // the action is reported as not handled.
               spannableRef = (WeakReference)clickableSpans.get(spanId);
               if(spannableRef != null) {
                  clickableSpan = (ClickableSpan)spannableRef.get();
                  if(clickableSpan != null) {
                     // Builds a fresh node to read the host's current text. A span is clicked only
                     // if it is still among that text's spans, compared by equals.
                     CharSequence text = host.createAccessibilityNodeInfo().getText();
                     ClickableSpan[] spans = null;
                     if(text instanceof Spanned) {
                        spans = (ClickableSpan[])((Spanned)text).getSpans(0, text.length(), ClickableSpan.class);
                     }

                     for(int i = 0; spans != null && i < spans.length; ++i) {
                        if(clickableSpan.equals(spans[i])) {
                           clickableSpan.onClick(host);
                           handled = true;
                           return handled;
                        }
                     }
                  }
               }
            }
         }

         // Every failed lookup above falls through to here.
         handled = false;
      } else {
         handled = true;
      }

      return handled;
   }

}
