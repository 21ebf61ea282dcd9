/*
 * Keeps the user's alerts as JSON strings in the alert_pref preferences file through BaseSetPref,
 * with no size limit and no ordering. Every static entry point builds a fresh AlertPref and
 * delegates to it, so all state lives in the preferences file, not in the object. Each remove
 * variant reads the stored list, drops matches and writes the remainder back as a whole set.
 * cleanAndGetUpdatedAlerts also prunes alerts whose criteria SlidingResultDelegate flags as
 * starting too close to today.
 */
package com.gardenor.easyvoyage.data;

import android.content.Context;

import com.gardenor.easyvoyage.delegate.SlidingResultDelegate;
import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.evcore.model.era.CriteriaEv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class AlertPref extends BaseSetPref<Alert> {

    private static final String FILE_NAME = "alert_pref";

    private AlertPref() {}

    public static void addAlert(Context context, Alert alert) {
        new AlertPref().add(context, alert);
    }

    public static List<Alert> getAlerts(Context context) {
        return new AlertPref().getList(context);
    }

    public static void removeAlerts(Context context, List<Alert> alertsToRemove) {
        new AlertPref().remove(context, alertsToRemove);
    }

    public static void removeAlert(Context context, Alert alertToRemove) {
        new AlertPref().remove(context, alertToRemove);
    }

    public static void removeAlert(Context context, String tokenToRemove) {
        new AlertPref().remove(context, tokenToRemove);
    }

    /**
     * Unlike getAlerts, this rewrites storage, so pruned alerts are gone for later reads too.
     */
    public static List<Alert> cleanAndGetUpdatedAlerts(Context context) {
        return new AlertPref().getUpToDateAlerts(context);
    }

    /**
     * Two criteria with equal getKeyWithoutPrice values count as the same alert whatever their
     * getKey values, and BaseSetPref.add then skips the new one.
     */
    public static boolean isPersisted(Context context, CriteriaEv criteria) {
        List<Alert> alerts = getAlerts(context);
        for (Alert alertPersisted : alerts) {
            CriteriaEv criteriaPersisted = alertPersisted.getCriteria();
            if (criteriaPersisted.getKeyWithoutPrice().equals(criteria.getKeyWithoutPrice())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isPersisted(Context context, Alert alert) {
        return isPersisted(context, alert.getCriteria());
    }

    /**
     * With no limit, resizeList in BaseSetPref never trims before an add, and getMaxSize is never
     * consulted.
     */
    @Override
    public boolean hasLimit() {
        return false;
    }

    @Override
    public int getMaxSize() {
        return 0;
    }

    @Override
    public String getPrefFileName() {
        return FILE_NAME;
    }

    @Override
    public Class<Alert> getClazz() {
        return Alert.class;
    }

    /**
     * A null comparator makes getList and getUpToDateAlerts skip sorting, so alerts come back in
     * whatever order the underlying sets iterate.
     */
    @Override
    public Comparator<Alert> getComparator() {
        return null;
    }

    /**
     * Matches on the full getKey, not on getKeyWithoutPrice as isPersisted does. The break stops
     * at the first match, so each stored alert is removed at most once. With an empty list nothing
     * is removed, but the set is still rewritten.
     */
    public void remove(Context context, List<Alert> alertsToRemove) {
        List<Alert> persistedAlerts = getAlerts(context);
        ListIterator<Alert> persistedIterator = persistedAlerts.listIterator();
        while (persistedIterator.hasNext()) {
            Alert persistedAlert = persistedIterator.next();
            for (Alert alertToRemove : alertsToRemove) {
                String persistedKey = persistedAlert.getCriteria().getKey();
                String toRemoveKey = alertToRemove.getCriteria().getKey();
                if (persistedKey.equals(toRemoveKey)) {
                    persistedIterator.remove();
                    break;
                }
            }
        }
        setSet(context, convertToJson(persistedAlerts));
    }

    /**
     * The loop has no break, so every stored alert with an equal getKey is removed, not only the
     * first.
     */
    public void remove(Context context, Alert alertToRemove) {
        List<Alert> persistedAlerts = getAlerts(context);
        ListIterator<Alert> persistedIterator = persistedAlerts.listIterator();
        while (persistedIterator.hasNext()) {
            Alert persistedAlert = persistedIterator.next();
            String persistedKey = persistedAlert.getCriteria().getKey();
            String toRemoveKey = alertToRemove.getCriteria().getKey();
            if (persistedKey.equals(toRemoveKey)) {
                persistedIterator.remove();
            }
        }
        setSet(context, convertToJson(persistedAlerts));
    }

    /**
     * Stored alerts with a null token are always kept. If tokenToRemove is null nothing matches,
     * because String.equals returns false for null.
     */
    public void remove(Context context, String tokenToRemove) {
        List<Alert> persistedAlerts = getAlerts(context);
        ListIterator<Alert> persistedIterator = persistedAlerts.listIterator();
        while (persistedIterator.hasNext()) {
            Alert persistedAlert = persistedIterator.next();
            String persistedToken = persistedAlert.getToken();
            if (persistedToken != null && persistedToken.equals(tokenToRemove)) {
                persistedIterator.remove();
            }
        }
        setSet(context, convertToJson(persistedAlerts));
    }

    private List<Alert> getUpToDateAlerts(Context context) {
        List<Alert> alerts = getList(context);
        // Survivors go into a HashSet, so alerts that Alert's equals treats as equal collapse into
        // one.
        Set<Alert> upToDateAlerts = removeOutDatedAlerts(alerts);
        // Writing before returning makes the pruning permanent. The sort below is skipped while
        // getComparator returns null.
        setSet(context, convertToJson(upToDateAlerts));
        List<Alert> upToDateAlertList = new ArrayList<>(upToDateAlerts);
        if (getComparator() != null) {
            Collections.sort(upToDateAlertList, getComparator());
        }
        return upToDateAlertList;
    }

    private Set<Alert> removeOutDatedAlerts(List<Alert> alerts) {
        Set<Alert> newSearches = new HashSet<>();
        for (Alert search : alerts) {
            // An alert is kept only when SlidingResultDelegate does not flag its criteria as
            // starting too close to today.
            if (!SlidingResultDelegate.isStartDateTooCloseWithToday(search.getCriteria())) {
                newSearches.add(search);
            }
        }
        return newSearches;
    }
}
