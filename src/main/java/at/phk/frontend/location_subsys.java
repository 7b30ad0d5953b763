/*
 * Fetches a position from the Android LocationManager and keeps it in a Data record that the
 * getters read back. On first use, update obtains the manager and the first enabled provider and
 * caches both. On each call it requests updates on keeper.looper when that is set, then copies the
 * last known location into data through use_location. valid_enough accepts either a fix marked
 * valid or one whose timestamp is within three minutes of now. update_loop repeats update until
 * that holds or a timeout passes. Each getter returns the stored field as is, so before a
 * successful update it returns whatever a new Data holds.
 */
package at.phk.frontend;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import at.phk.debug.log;
import at.phk.frontend_if.frontend_location_if;

import java.util.List;

public final class location_subsys
  implements frontend_location_if,
             LocationListener
{
private frontend fe;

private LocationManager manager;
private String provider;
/**
 * Holds only the result of the latest getLastKnownLocation call; the getters read data instead.
 */
private Location last_location;

/**
 * get_last returns this same object, so a caller holding it sees the values written by later
 * updates.
 */
public Data data;

location_subsys (frontend f)
  {
  this.fe=f;
  manager=null;
  provider=null;
  last_location=null;
  data= new Data();  
  }

/**
 * The permission is checked on each call rather than cached, and any result other than
 * PERMISSION_DENIED counts as available.
 */
public boolean available()
  {
  log.i("location " + (keeper.context.getPackageManager().checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION,keeper.packagename)));
  return keeper.context.getPackageManager().checkPermission(android.Manifest.permission.ACCESS_FINE_LOCATION,keeper.packagename) != PackageManager.PERMISSION_DENIED;    
  }

public double get_longitude()
  {
  return data.longitude;
  }

public double get_latitude()
  {
  return data.latitude;
  }

public double get_altitude()
  {
  return data.altitude;
  }

public double get_speed()
  {
  return data.speed;
  }

public double get_time()
  {
  return data.time;
  }

public double get_bearing()
  {
  return data.bearing;
  }

public double get_accuracy()
  {
  return data.accuracy;
  }

public boolean valid()
  {
  return valid_values();
  }

public boolean valid_values()
  {
  return data.valid;
  }

public boolean valid_enough()
  {
  if (valid())    
    return true;
  
  // a fix younger than three minutes is good enough
  if (data.time > 0)
    {
    // data.time comes from Location.getTime, in milliseconds since the epoch, so it compares
    // directly with currentTimeMillis. abs also accepts times up to three minutes ahead. For
    // example, a fix taken 120000 ms ago passes and one taken 200000 ms ago fails.
    long ts= (long)data.time;
    if (Math.abs(System.currentTimeMillis() - ts) < 180000)
      return true;
    }      
  return false;
  }
  
// **************** frontend_location_if *************************

public Data get_last()
  {
  return data;
  }

public boolean update()
  {
  if (manager==null)
    {
    manager=(LocationManager) keeper.activity.getSystemService(Context.LOCATION_SERVICE);
    if (manager==null)
      return false;
    }

  // The provider is picked once, as the first entry of the enabled providers list, and is kept for
  // every later call.
  if (provider==null)
    {
    List<String> provlist=manager.getProviders(true);
    if (provlist==null)
      return false;
    if (provlist.size()<1)
      return false;
    provider=provlist.get(0);
    if (provider==null)
      return false;
    }
  
  // minimum time 100 s, minimum distance 10 m
  if (keeper.looper!=null)  
    manager.requestLocationUpdates(provider,100000,10,this,keeper.looper);
  
  // Returns false when the provider has no cached location yet, leaving data as it was after the
  // previous call.
  last_location=manager.getLastKnownLocation(provider);
  if (last_location==null)
    return false;
  
  use_location(last_location);
  return data.valid;
  }

void use_location (Location l)
  {
  if (l!=null)
    {
    // Every field is overwritten from the same Location. valid needs both coordinates at or below
    // 1000, so latitude 48.2 with longitude 16.4 gives valid true.
    data.longitude=l.getLongitude();
    data.latitude=l.getLatitude();
    data.speed=l.getSpeed();
    data.time=l.getTime();
    data.bearing=l.getBearing();
    data.altitude=l.getAltitude();
    data.accuracy=l.getAccuracy();
    
    // a fix with a longitude or latitude over 1000 is not valid
    data.valid=!((data.longitude>1000)||(data.latitude>1000));
    }
  }

// ************************* LocationListener ```````````````````````````````````
  
public void onLocationChanged(Location location) 
  {
  // The delivered location is not stored; data only changes through update's getLastKnownLocation.
  // Each later update call requests a fresh round of updates.
  if (manager!=null)
    manager.removeUpdates(this);
  }

public void onProviderDisabled(String provider)
  {
  }

public void onProviderEnabled(String provider)
  {
  }

public void onStatusChanged(String provider, int status, Bundle extras)
  {
  }
  
/**
 * abortafter and sleep are both in milliseconds. For example, abortafter 10000 with sleep 500 runs
 * update about 20 times before giving up and returning false.
 */
public boolean update_loop(long abortafter,int sleep)
  {
  long start=System.currentTimeMillis();
  // Polls every sleep ms until valid_enough() holds or abortafter milliseconds have passed, and
  // then stops the updates that update() requested. Interruptions are ignored.
  for(;;)
    {
    update();
    if (valid_enough())
      return true;
    
    if (System.currentTimeMillis()>start+abortafter)
      {
      if (manager!=null)
        manager.removeUpdates(this);
      return false;
      }
    try
      {
      Thread.sleep(sleep);
      } 
    catch(InterruptedException e)
      {
      }
    }
  }

}
