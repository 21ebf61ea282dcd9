/*
 * Flattens an alert's search criteria and best price into a single key string. build() keeps the
 * alert and a fresh StringBuilder in fields, then calls the append steps in a fixed order. The
 * result has the shape type, outbound departure code, arrival code and date, then a comma; the
 * same three return fields and a comma; adult, kid and baby counts, each followed by a comma; the
 * travel class and a semicolon; and last the price.
 */
package com.gardenor.easyvoyage.alerts;

import com.gardenor.easyvoyage.model.Alert;
import com.gardenor.evcore.model.era.MetricsModeInfo;
import com.gardenor.evcore.model.era.MetricsModeType;

import java.text.NumberFormat;

@Deprecated
public class SubscriptionKeyBuilder {

    private Alert alert;

    private StringBuilder builder;

    public String build(Alert alert) {
        this.alert = alert;
        // A new builder on each call keeps earlier keys from leaking into this one. Because the
        // per-call state lives in fields, one instance holds only one build's state at a time.
        this.builder = new StringBuilder();
        addTripType();
        addStartTrip();
        addReturnTrip();
        addPassengers();
        addClasse();
        addPrice();
        return builder.toString();
    }

    private void addTripType() {
        builder.append(alert.getCriteria().getType());
    }

    private void addStartTrip() {
        builder.append(alert.getCriteria().getStartDepartureCode());
        builder.append(alert.getCriteria().getStartArrivalCode());
        builder.append(alert.getCriteria().getStartDepartureData());
        builder.append(',');
    }

    private void addReturnTrip() {
        builder.append(alert.getCriteria().getReturnDepartureCode());
        builder.append(alert.getCriteria().getReturnArrivalCode());
        builder.append(alert.getCriteria().getReturnDepartureData());
        builder.append(',');
    }

    private void addPassengers() {
        builder.append(alert.getCriteria().getAdultSeats());
        builder.append(',');
        builder.append(alert.getCriteria().getKidSeats());
        builder.append(',');
        builder.append(alert.getCriteria().getBabySeats());
        builder.append(',');
    }

    private void addClasse() {
        builder.append(alert.getCriteria().getTravelClass());
        builder.append(';');
    }

    private void addPrice() {
        MetricsModeType modeType = alert.getModeType();
        // With no mode type or no best info, the key ends at the ';' and has no price.
        if (modeType != null) {
            MetricsModeInfo info = modeType.getBestInfo();
            if (info != null) {
                // The integer format uses the default locale, rounds and groups digits; for
                // example, 1234.6 becomes "1,235" under an English locale.
                NumberFormat numberFormat = NumberFormat.getIntegerInstance();
                builder.append(numberFormat.format(info.getPrice()));
            }
        }
    }
}
