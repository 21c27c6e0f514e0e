package com.dorsatro.gameengine;

import android.os.AsyncTask;

import com.dorsatro.candymaker2x.SmartApplication;

import java.io.IOException;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Record;
import org.xbill.DNS.Type;

/**
 * Resolves a host name to its first IPv4 address off the UI thread, asking the DNS servers that
 * DnsServerList finds.
 */
public final class DnsLookupTask extends AsyncTask {
    @Override
    public final Object doInBackground(Object[] args) {
        String[] strings = (String[])args;
        String retStr = null;
        Record[] records = null;
        try {
            Object lock = DnsServerList.lock;
            SmartApplication app = SmartApplication.getInstance();
            DnsServerList list = new DnsServerList();
            list.context = app;
            String[] dnsList = list.getServers();
            for (String dns : dnsList) {}
            // The device's own servers answer the query, when it names any.
            if (dnsList.length > 0) {
                Lookup.setDefaultResolver(new ExtendedResolver(dnsList));
            }
            // Only the first argument is resolved, and only as an A (IPv4) query.
            Lookup lookup = new Lookup(strings[0], Type.A);
            records = lookup.run();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        if(records != null){
            ARecord aRecord = (ARecord) records[0];
            retStr = aRecord.getAddress().getHostAddress();
        }
        // Null when the name failed to parse, the servers could not be used, or the lookup produced
        // no records.
        return retStr;
    }
}
