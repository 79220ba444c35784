/*
 * Lists the numeric identifiers of vehicle data signals as long constants, split into a few small
 * user input keys and a larger group of vehicle signal keys, most of them annotated with a signal
 * name. The class holds only constants, so callers pass these values wherever a vehicle data id is
 * expected and compare received ids against them. Because they are static final primitives set
 * from literals, the compiler copies each value into the classes that use it, so a changed id
 * takes effect there only after those classes are recompiled.
 */
package com.velvino.ndtvlite.util;

/**
 * This class contains different vehicle data 'id' supported by SpinVehicleData
 *
 */
public class MySpinVehicleDataKeys
{
    // User Input Keys
    public final static long VEHICLE_DATA_KEY_GEOLOCATION_NMEA          = 1L;
    /**
     * The user input keys are small consecutive ids, 1 through 3, unlike the signal keys below.
     */
    public final static long VEHICLE_DATA_KEY_IS_MOVING                 = 2L;
    public final static long VEHICLE_DATA_KEY_IS_NIGHT                  = 3L;

    // MISacts Vehicle Signals Keys
    public final static long VEHICLE_DATA_KEY_VEHICLE_ID                        = 3989704929L;
    /**
     * Casting such an id to int would wrap it; 2201960939 would become 2201960939 - 4294967296 =
     * -2093006357 and would no longer equal this constant.
     */
    public final static long VEHICLE_DATA_KEY_DISPLAY_VEHICLE_SPEED             = 2201960939L; // VEHICLE_SPEED_DISPLAY
    public final static long VEHICLE_DATA_KEY_AMBIENT_TEMP                      = 853173681L;  // OUTSIDE_TEMPERATURE_VALUE
    public final static long VEHICLE_DATA_KEY_STEERING_WHEEL_ANGLE              = 1838688940L; // STEERING_WHEEL_ANGLE
    public final static long VEHICLE_DATA_KEY_DOOR_STATUS                       = 3685833586L;  // SID_DOOR_STATUS
    public final static long VEHICLE_DATA_KEY_ROOF_POSITION_STATUS              = 2407239283L;  // SID_HANDHELD_STATUS
    public final static long VEHICLE_DATA_KEY_DISTANCE_TO_EMPTY                 = 3025988756L;  // DISTANCE_TO_EMPTY_VALUE_SI
    /**
     * Some ids are small enough for an int, such as 49133454 here, but every key uses the long
     * type so all of them compare the same way.
     */
    public final static long VEHICLE_DATA_KEY_GEAR_LEVEL_POSITION               = 49133454L;  // GEAR_LEVEL_POSITION_EXTENDED_T0
    public final static long VEHICLE_DATA_KEY_ACTUAL_GEAR_POSITION              = 258945671L;  // BASIC_GEAR_ENGAGED_POSITION_TXT
    public final static long VEHICLE_DATA_KEY_TYRE_PRESSURE_FL                  = 4078700541L;
    public final static long VEHICLE_DATA_KEY_TYRE_PRESSURE_FR                  = 3360914402L;
    public final static long VEHICLE_DATA_KEY_TYRE_PRESSURE_RL                  = 528632749L;
    public final static long VEHICLE_DATA_KEY_TYRE_PRESSURE_RR                  = 2161508317L;
    public final static long VEHICLE_DATA_KEY_DISPLAY_ENGINE_SPEED              = 2680898438L; // ENGINESPEED_DISPLAY
    public final static long VEHICLE_DATA_KEY_BRAKE_PRESSURE                    = 1036390343L;  // BRAKE_PEDAL_PRESSURE
    public final static long VEHICLE_DATA_KEY_PEDAL_POSITION                    = 3997030663L;  // ACCELERATOR_PEDAL_POSITION_RATE
    public final static long VEHICLE_DATA_KEY_YAW_RATE                          = 2432068873L;  // YAW_RATE_VALUE
    public final static long VEHICLE_DATA_KEY_SEATBELT_BUCKLE_STATUS_FL         = 2893191853L;  // SIG_BELT_STATUS_DRIVER
    public final static long VEHICLE_DATA_KEY_SEAT_OCCUPATION_STATUS_FL         = 1357169871L;  // SIG_ENV_SENSOR_OCCUPATION
    public final static long VEHICLE_DATA_KEY_SEATBELT_BUCKLE_STATUS_FR         = 3147888503L;  // SIG_BELT_STATUS_FRONT_PASSENGER
    public final static long VEHICLE_DATA_KEY_SEAT_OCCUPATION_STATUS_FR         = 2196070655L;
    public final static long VEHICLE_DATA_KEY_SEATBELT_BUCKLE_STATUS_RL         = 2690051621L;  // SIG_BELT_STATUS_REAR_LEFT
    public final static long VEHICLE_DATA_KEY_SEAT_OCCUPATION_STATUS_RL         = 3896901882L;
    public final static long VEHICLE_DATA_KEY_SEATBELT_BUCKLE_STATUS_RM         = 326972494L;  // SIG_BELT_STATUS_CENTER_REAR
    public final static long VEHICLE_DATA_KEY_SEAT_OCCUPATION_STATUS_RM         = 1410201613L;  // SIG_ENV_SENSOR_OCCUPATION_REAR_CENTRE
    public final static long VEHICLE_DATA_KEY_SEATBELT_BUCKLE_STATUS_RR         = 368007571L;  // SIG_BELT_STATUS_REAR_RIGHT
    public final static long VEHICLE_DATA_KEY_SEAT_OCCUPATION_STATUS_RR         = 1599928823L;  // SIG_ENV_SENSOR_OCCUPATION_REAR_RIGHT
    public final static long VEHICLE_DATA_KEY_DSC_OFF_INDICATOR                 = 1887042915L;  // DSC_OFF_INDICATOR
    public final static long VEHICLE_DATA_KEY_PARK_BRAKE_STATUS                 = 197648257L;  // PARK_BRAKE_LAMP_FB
    public final static long VEHICLE_DATA_KEY_YAW_RATE_CORRELATION_STATUS       = 382511424L;  // YRS_CORRELATION
    public final static long VEHICLE_DATA_KEY_LATERAL_ACCELERATION              = 1072423361L; // LATERAL_ACCELERATION
    public final static long VEHICLE_DATA_KEY_LOW_FUEL_LEVEL                    = 673299829L;  // VP_LOW_FUEL_LEVEL_INDICATOR_IC
    public final static long VEHICLE_DATA_KEY_TRANSFER_SHIFT_INDICATION         = 831410691L;  // TRANSFER_CASE_ACTUAL_GEAR_POSITION
    public final static long VEHICLE_DATA_KEY_TRAFFICSIGN_RECOGNITION_SPEED_LIMIT = 1215065793L; // TSR_CLASSIFICATION_SpeedLimitSign
    public final static long VEHICLE_DATA_KEY_RUNNING_STANDBY                   = 3368814715L;  // RUNNING_STANDBY_POSITION_FULL_EXTENDED
    /**
     * Like the tyre pressure keys, the type, brand and wiper keys have no signal name next to
     * them, so their numeric value is the only way to identify the signal.
     */
    public final static long VEHICLE_DATA_KEY_VEHICLE_TYPE                      = 2779139997L;
    public final static long VEHICLE_DATA_KEY_VEHICLE_BRAND                     = 3224792493L;
    public final static long VEHICLE_DATA_KEY_WIPER_STATUS                      = 483611491L;
    public final static long VEHICLE_DATA_KEY_BLIND_SPOT_ASSISTANCE_LEFT_ALERT  = 197124744L; // BLINDSPOT_BSD_LEFT_WARNING_IC_FOUR_BRAND
    /**
     * Left and right blind spot alerts use two separate ids, so code that watches both sides has
     * to handle each key.
     */
    public final static long VEHICLE_DATA_KEY_BLIND_SPOT_ASSISTANCE_RIGHT_ALERT = 1801498169L; // BLINDSPOT_BSD_RIGHT_WARNING_IC_FOUR_BRAND

}
