/*
 * Finds report files, parses each one, keeps only those that pass isValid, and sorts the survivors
 * with OrderComparator(23). It then puts at most the first five into a JSONArray and passes that
 * array, under the key "anr_reports", to c_2.w0. The same call also gets an AnrReportCallback
 * holding the full sorted list. Any Throwable from any step, including a failed cast or parse, is
 * caught and logged through ErrorLogger, so callers never see an exception.
 */
package app.anr;

import app.receivers.AnrFileFilter;
import app.receivers.ReceiverState;
import app.ui.helpers.AppHelpers;

import comparators.OrderComparator;

import errors.ErrorLogger;

import events.CastNameChangeEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import org.json.JSONArray;

import ranges.IntRangeIterator;
import ranges.NumberClamp;

public abstract class AnrReportSender {
    public static final AtomicBoolean running = new AtomicBoolean(false);

    public static final void sendAnrReports() {
        // The disabled flag is read before the try, but the early return sits inside it. A
        // disabled logger or a blocked ReceiverState therefore skips all file work without
        // reaching the catch.
        boolean disabled = ErrorLogger.isDisabled(AnrReportSender.class);
        try {
            if (disabled || ReceiverState.isBlocked()) {
                return;
            }
            File reportDirectory = com.bumptech.glide.c_2.V();
            File[] reports;
            // File.listFiles returns null for a path that is not a directory or on an I/O error.
            // That case and a null directory both become an empty array, so the loops below run
            // zero times and an empty JSON array is still passed on.
            if (reportDirectory == null) {
                reports = new File[0];
            } else {
                reports = reportDirectory.listFiles(new AnrFileFilter(2));
                if (reports == null) {
                    reports = new File[0];
                }
            }
            ArrayList parsedReports = new ArrayList(reports.length);
            for (File file : reports)
                parsedReports.add(AppHelpers.parseCrashLog(file));

            ArrayList parsedReportsFiltered = new ArrayList();
            for (Object parsedReport : parsedReports) {
                // Each parsed result is cast to CastNameChangeEvent. A null result or one of
                // another type throws, and the catch below logs it, so no report is sent on that
                // call.
                if (((CastNameChangeEvent) parsedReport).isValid())
                    parsedReportsFiltered.add(parsedReport);
            }
            // sortedWith returns a new list and leaves parsedReportsFiltered unchanged, so the
            // callback and the JSON slice both read from the sorted order.
            List sortedReports = CollectionsKt.sortedWith(parsedReportsFiltered, new OrderComparator(23));

            // At most the first five reports are sent
            JSONArray json = new JSONArray();
            Iterator iterator = NumberClamp.intRange(0, Math.min(sortedReports.size(), 5)).iterator();
            while (((IntRangeIterator) iterator).hasNext) {
                json.put(sortedReports.get(((IntIterator) iterator).nextInt()));
            }

            // The callback receives every sorted report, not only the slice placed in json.
            com.bumptech.glide.c_2.w0("anr_reports", json, new AnrReportCallback(sortedReports, 0));
        } catch (Throwable e) {
            ErrorLogger.logError(AnrReportSender.class, e);
        }
    }
}
