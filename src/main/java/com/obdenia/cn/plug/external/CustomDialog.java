/*
 * Builds a Dialog from a style, a layout and view ids resolved by name through Util.getIdByName.
 * The nested Builder collects a title, a message or custom view, and up to two button labels with
 * their listeners. create() inflates the layout, fills or hides each part and returns the dialog,
 * which the caller still has to show. Button clicks call the supplied DialogInterface listeners
 * with the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, the same arguments an AlertDialog
 * passes.
 */
package com.obdenia.cn.plug.external;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdenia.cn.sdk.util.Util;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * theme is a style resource id; create() passes the one named Dialog.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Setters return the builder so calls can be chained. The int overloads read text resources
     * through the context given here.
     */
    public static class Builder {
  
        private Context context;
        private String message;
        private String title;
        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;
        /**
         * Package-private and read by the click handlers at click time rather than copied into
         * them, so setting a new listener on this builder after create() changes what an existing
         * dialog calls.
         */
        DialogInterface.OnClickListener
                positiveButtonClickListener;
        DialogInterface.OnClickListener
                negativeButtonClickListener;
  
        public Builder(Context context) {
            this.context = context;
        }
        
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
  

  
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }
  
 
  
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }
  
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
  
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }
  
        public Builder setPositiveButton(int positiveButtonText,
                DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }
  
        public Builder setPositiveButton(String positiveButtonText,
                DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }
  
        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }
  
        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }
  
        /**
         * Every call inflates a fresh layout into a new dialog, so one builder can produce several
         * dialogs that share its listeners.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            // The style and the layout are resolved by name through Util.getIdByName, in the same
            // way as every view id below.
            final CustomDialog dialog = new CustomDialog(context, Util.getIdByName(context, "style", "Dialog"));
            View layout = inflater.inflate(Util.getIdByName(context, "layout", "dw_dialog_normal_layout"), null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ((TextView) layout.findViewById(Util.getIdByName(context, "id", "title"))).setText(title);
            
            // A button without label text is hidden with GONE, so it takes no space in the layout.
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(Util.getIdByName(context, "id", "positiveButton")))
                        .setText(positiveButtonText);
                // With a label but no listener, the button stays visible and a click does nothing.
                // The handler never dismisses the dialog, so the listener must call dismiss
                // itself, as Achieveext does.
                if (positiveButtonClickListener != null) {
                    ((Button) layout.findViewById(Util.getIdByName(context, "id", "positiveButton")))
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(Util.getIdByName(context, "id", "positiveButton")).setVisibility(View.GONE);
            }
            // The negative button follows the same rules as the positive one.
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(Util.getIdByName(context, "id", "negativeButton")))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    ((Button) layout.findViewById(Util.getIdByName(context, "id", "negativeButton")))
                    .setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(Util.getIdByName(context, "id", "negativeButton")).setVisibility(View.GONE);
            }
    
            // A message wins over a custom view, so the view is ignored when both are set. When
            // neither is set, the content area stays as the layout defines it.
            if (message != null) {
                ((TextView) layout.findViewById(Util.getIdByName(context, "id", "message"))).setText(message);
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(Util.getIdByName(context, "id", "content"))).removeAllViews();
                ((LinearLayout) layout.findViewById(Util.getIdByName(context, "id", "content")))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.FILL_PARENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }

    }

}
