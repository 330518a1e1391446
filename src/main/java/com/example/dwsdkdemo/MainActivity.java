/*
 * Demo screen that connects six buttons to the DWOnlineHelper singleton: login, switch account,
 * pay, role data, logout and exit. onCreate sets up a full-screen window and stores the activity
 * in the static sActivity, which the listeners pass to the SDK calls that take an activity. It
 * then registers a logout callback and calls init before it attaches any click listener. Each
 * lifecycle callback calls the matching helper method right after the superclass version, so the
 * helper gets start, resume, pause, stop and destroy in the same order as the activity.
 */
package com.example.dwsdkdemo;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.obdenia.cn.plug.base.CPOrder;
import com.obdenia.cn.plug.helper.DWOnlineExitListener;
import com.obdenia.cn.plug.helper.DWOnlineHelper;
import com.obdenia.cn.plug.helper.DWOnlineInitListener;
import com.obdenia.cn.plug.helper.DWOnlineLoginListener;
import com.obdenia.cn.plug.helper.DWOnlineLogoutListener;
import com.obdenia.cn.plug.helper.DWOnlinePayResultListener;
import com.obdenia.cn.sdk.util.ComParameter;
import com.obdenia.cn.sdk.util.XConfig;
import com.jiqu.cqlx.sw.R;

public class MainActivity extends Activity{
	/**
	 * Static so the anonymous listeners can reach it; it keeps pointing at whichever instance ran
	 * onCreate last.
	 */
	private static Activity sActivity = null;
	private static Button btn_login;
	private static Button btn_switchAccount;
 	private static Button btn_logout;
  	private static Button btn_pay;
  	private static Button btn_roledata;
 	private static Button btn_exit;
 	private static boolean isInit = false;
 
	
 	@Override
 	public void onConfigurationChanged(Configuration newConfig) {
 		super.onConfigurationChanged(newConfig);
 	}
 	
 	
 	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       	// Has to run before setContentView, because Android throws if a window feature is
       	// requested after the content is set.
       	this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        sActivity = this;
        
        // The view ids are read from com.valrovo.game.R while the layout comes from the imported
        // R, so the layout must contain views with these ids, or findViewById returns null and the
        // setOnClickListener calls below throw.
        btn_login = (Button) findViewById(com.valrovo.game.R.id.btn_login);
        btn_switchAccount = (Button) findViewById(com.valrovo.game.R.id.btn_switchAccount);
        btn_logout = (Button) findViewById(com.valrovo.game.R.id.btn_logout);
        btn_pay = (Button) findViewById(com.valrovo.game.R.id.btn_pay);
        btn_exit = (Button) findViewById(com.valrovo.game.R.id.btn_exit);
        btn_roledata= (Button) findViewById(com.valrovo.game.R.id.btn_roledata);
        
        // Sets the process-wide debug flag in ComParameter before init and the other helper calls
        // below run.
        ComParameter.setDebug(true);
         
  		// When the helper reports a logout, this callback starts a new login at once with
  		// sActivity, and it logs only when the code equals XConfig.LOGIN_SUCCESS (5), treating the
  		// result string as a token.
  		DWOnlineHelper.getInstance().setLoginOut(new DWOnlineLogoutListener(){

			@Override
			public void onLoginOut() {
				System.out.println("**********setLoginOut***********onLoginOut");
				DWOnlineHelper.getInstance().login(sActivity,new DWOnlineLoginListener(){
					@Override
					public void onResult(int code, String result) {
	    				if(XConfig.LOGIN_SUCCESS == code){
	    					Log.v("", "******pay login code="+code+"  token="+result);
	    					}
					}
				});
				
			}
  			});
  		// The init callback logs a fixed message and ignores the result string it receives.
  		DWOnlineHelper.getInstance().init(sActivity, new DWOnlineInitListener(){

			@Override
			public void onResponse(String result) {
				Log.v("", "******init onResponse paramResult=");
			}});
  		
  		 	btn_login.setOnClickListener(new View.OnClickListener(){
  			@Override
  			public void onClick(View view) {
  				   // Unlike the relogin after a logout, this logs every result code, failures
  				   // included.
  				   DWOnlineHelper.getInstance().login(sActivity,new DWOnlineLoginListener(){
  					@Override
					public void onResult(int code, String result) {
	    				Log.v("", "******pay login code="+code+"  result="+result);
					}
  			});
  		}});
  		btn_switchAccount.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
			  DWOnlineHelper.getInstance().switchAccount();
			}});
  		btn_pay.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
			    CPOrder order = new CPOrder();
		 		// The amount is the string "0.01" and the order id is the current epoch
		 		// milliseconds as a decimal string, so two taps within the same millisecond
		 		// produce the same id.
		 		order.creatNewOrder("0.01", System.currentTimeMillis()+"", "", "");
				DWOnlineHelper.getInstance().pay(sActivity, order, new DWOnlinePayResultListener(){
					@Override
					public void onResult(int code, String result) {
	    			 Log.v("", "******pay  code="+code+"  result="+result); 
					}});
				  }
			});
  		btn_roledata.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Sends fixed literal role values: the ints 0, 1, 1, 1 and the strings "RoleId",
				// "roleName", "zoneName".
				DWOnlineHelper.getInstance().setRoleData(sActivity, 0, 1, "RoleId", "roleName", 1, 1, "zoneName");
				Log.v("", "******setRoledata ");
			}
 		});
  		
  		btn_logout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				DWOnlineHelper.getInstance().logout(sActivity);
				Log.v("", "******logout ");
			}});
  		
  		btn_exit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// exit is called only when isHaveExit returns true; otherwise the tap just logs an
				// empty message.
				if(DWOnlineHelper.getInstance().isHaveExit())
				DWOnlineHelper.getInstance().exit(sActivity, new DWOnlineExitListener(){
					@Override
					public void onResult(boolean result) {
						Log.v("", "******pay onLoginFailed paramBoolean="+result);
					}});
				else Log.v("", ""); 
			}
  		});
   
  	 }
    
     
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The superclass call comes first here and in the other lifecycle methods, and the helper
		// is notified afterwards.
		DWOnlineHelper.getInstance().onDestroy(this);
	}

 	@Override
	protected void onPause() {
		super.onPause();
		DWOnlineHelper.getInstance().onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
 		DWOnlineHelper.getInstance().onResume(this);
	}


	@Override
	protected void onStart() { 
		super.onStart();
		DWOnlineHelper.getInstance().onStart(this);
	}


	@Override
	protected void onStop() {
		super.onStop();
  	    DWOnlineHelper.getInstance().onStop(this);
 		
	}
 }
