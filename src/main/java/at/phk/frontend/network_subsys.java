package at.phk.frontend;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import at.phk.debug.log;
import at.phk.frontend_if.frontend_network_if;

import java.io.IOException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public final class network_subsys
  implements frontend_network_if
{
  
network_subsys (frontend f)
  {
  }


public boolean available()
  {
  return (keeper.context.getPackageManager().checkPermission(Manifest.permission.INTERNET, keeper.packagename) != PackageManager.PERMISSION_DENIED);
  }

  
// **************** frontend_network_if *************************
  
public String read(String url)
  {
  return read (url,null);
  }

/**
 * Sends a GET and returns the body. Returns null for an empty URL, when an IOException occurs, or
 * when both attempts are rejected. BasicResponseHandler reports a status of 300 or above as an
 * IOException subtype, so such responses also give null.
 */
public String read(String url,String postdata)
  {
  if ((url==null)||(url.length()==0))
    return null;
  try
    {
    HttpClient client= new DefaultHttpClient();
    BasicResponseHandler bw=new BasicResponseHandler();

    if ((client==null)||(bw==null))
      {
      keeper.debug("url read ... no objects "+client+" "+bw);
      return null;
      }
    try
      {
      HttpGet getRequest=new HttpGet(url);
      if (getRequest==null)
        {
        keeper.debug("url read no httpget "+url);
        return null;
        }
        
      return client.execute(getRequest, bw);
      }
    catch(IllegalStateException ee1)
      {
      // retry with an explicit scheme
      try
        {
        HttpGet getRequest=new HttpGet("http://"+url);
        if (getRequest==null)
          {
          keeper.debug("url read no httpget "+url);
          return null;
          }
        return client.execute(getRequest, bw);
        }
      catch(IllegalStateException ee2)
        {
        keeper.debug("can't process url "+url);
        log.e(ee2);
        }
      }
    }
  catch (IOException e)
    {
    }
  return null;
  }

public void open (String url)
  {
  if ((url==null)||(url.length()==0))
    return ;
  try 
    {
    Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
    keeper.activity.startActivity(i);
    } 
  catch(ActivityNotFoundException e)
    {      
    Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse("http://"+url));      
    keeper.activity.startActivity(i);
    }
  }

public void email_dialog (String rcpt,String subject,String msg)
  {
  email_dialog(new String[]{ rcpt },subject,msg);
  }

/**
 * The chooser lets the user pick the mail app; every address in rcpts is passed as a recipient.
 */
public void email_dialog (String[] rcpts,String subject,String msg)
  {
  Intent emailIntent = 
    new Intent(android.content.Intent.ACTION_SEND);
              
     
  emailIntent.setType("plain/text");
  emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,rcpts);
  emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,subject);
  emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,msg);
 

  keeper.activity.startActivity(Intent.createChooser(emailIntent,
                                      "Send Email"));
  }

}
