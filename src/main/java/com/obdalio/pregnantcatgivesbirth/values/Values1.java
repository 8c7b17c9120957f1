/*
 * Maps each screen of the game to its image file names, and records which of four pets the player
 * picked. Base folder constants end with a slash and the file names carry no folder, so joining
 * them gives paths like "gfx/hospital_scene/cloud.png". Buttons usually have an idle name and a
 * "_PRESS" name for the pressed look. Calling setSelectedPet fills the pet's body, ear and tail
 * image fields. Those are then read statically or, for the body, through getPetName on the object
 * from getSharedInstance.
 */
package com.obdalio.pregnantcatgivesbirth.values;

public class Values1 {

    /**
     * setSelectedPet switches over all four constants. A pet added here without a case would keep
     * the image names from the last selection.
     */
    public enum PETS {
        PET_1, PET_2, PET_3, PET_4
    }
    // Splash screen values
    public static final String SPLASH_RESOURCES_BASE_PATH = "gfx/";

    /**
     * Appending this to SPLASH_RESOURCES_BASE_PATH gives "gfx/splash_logo.png". The base already
     * ends in a slash.
     */
    public static final String SPLASH_LOGO = "splash_logo.png";

    // Main Menu values
    public static final String MAIN_MENU_RESOURCES_BASE_PATH = "gfx/main_menu_scene/";

    public static final String MAIN_MENU_BACKGROUND = "main_menu_bg.png";

    /**
     * The idle image comes first and the pressed "_PRESS" image follows. The mute and unmute
     * buttons below pair the same way.
     */
    public static final String  MAIN_MENU_PLAY = "play_button.png";
    public static final String  MAIN_MENU_PLAY_PRESS = "play_button_press.png";

    public static final String  MAIN_MENU_MUTE_BUTTON = "mute_sound.png";
    public static final String  MAIN_MENU_MUTE_BUTTON_PRESS = "mute_sound_press.png";

    public static final String  MAIN_MENU_UNMUTE_BUTTON = "play_sound.png";
    public static final String  MAIN_MENU_UNMUTE_BUTTON_PRESS = "play_sound_press.png";

    // Selection screen values
    public static final String SELECTION_RESOURCES_BASE_PATH = "gfx/selection_scene/";

    public static final String SELECTION_BACKGROUND = "selection_screen_bg.png";
    /**
     * The selection images are paired per pet, and the number in each name matches the PETS
     * constant of the same number.
     */
    public static final String SELECTION_PET_1 = "pet_1.png";
    public static final String SELECTION_PET_1_PRESS = "pet_1_press.png";
    public static final String SELECTION_PET_2 = "pet_2.png";
    public static final String SELECTION_PET_2_PRESS = "pet_2_press.png";
    public static final String SELECTION_PET_3 = "pet_3.png";
    public static final String SELECTION_PET_3_PRESS = "pet_3_press.png";
    public static final String SELECTION_PET_4 = "pet_4.png";
    public static final String SELECTION_PET_4_PRESS = "pet_4_press.png";

    // Main Scene values
    public static final String MAIN_RESOURCES_BASE_PATH = "gfx/main_scene/";

    /**
     * Combined with MAIN_RESOURCES_BASE_PATH, these become paths like "gfx/main_scene/blot.png".
     */
    public static final String MAIN_GLASS = "glass.png";
    public static final String MAIN_GLASS_PENETRATED = "glass_penetrated.png";
    public static final String MAIN_BLOT = "blot.png";

    public static final String MAIN_NEXT_SCENE = "next_scene.png";
    public static final String MAIN_NEXT_SCENE_PRESS = "next_scene_press.png";

    public static final String MAIN_HOME_BUTTON = "btn_home.png";
    public static final String MAIN_HOME_BUTTON_PRESS = "btn_home_press.png";

    public static final String MAIN_SHARE_BUTTON = "btn_share.png";
    public static final String MAIN_SHARE_BUTTON_PRESS = "btn_share_press.png";

    public static final String MAIN_SHAKE_DEVICE = "shake_device.png";

    // Labour Scene
    public static final String LABOUR_BACKGROUND = "background.png";

    // Hospital Scene
    public static final String HOSPITAL_RESOURCES_BASE_PATH = "gfx/hospital_scene/";

    /**
     * Combined with HOSPITAL_RESOURCES_BASE_PATH, these become paths like
     * "gfx/hospital_scene/hospital_background.png".
     */
    public static final String HOSPITAL_BACKGROUND = "hospital_background.png";
    public static final String HOSPITAL_NEXT_BUTTON = "hospital_next_button.png";
    public static final String HOSPITAL_CLOUD = "cloud.png";
    public static final String HOSPITAL_AMBULANCE = "ambulance_animation.png";


    // Tools
    public static final String MAIN_PLAST_BOX = "plast_box.png";
    public static final String MAIN_PLAST = "plast.png";

    public static final String MAIN_TUBE = "tube.png";
    public static final String MAIN_CIRCLE = "circle.png";

    public static final String MAIN_INJECTION_CYLINDER = "injection_cylinder.png";
    public static final String MAIN_INJECTION_PISTON = "injection_piston.png";
    public static final String MAIN_INJECTION_FILL = "injection_fill.png";
    public static final String MAIN_INJECTION = "injection.png";

    public static final String MAIN_ECG_BACKGROUND = "ecg_background.png";
    public static final String MAIN_ECG = "ecg.png";
    public static final String MAIN_ECG_CALCULATOR = "ecg_calculator.png";

    public static final String MAIN_PULSE_BACKGROUND = "pulse_background.png";
    public static final String MAIN_PULSE = "pulse.png";
    public static final String MAIN_PULSE_CALCULATOR1 = "pulse_calculator.png";

    public static final String MAIN_SOFA = "sofa.png";

    public static final String MAIN_WOUND = "wound.png";
    public static final String MAIN_NEXT_TOOL = "next_tool.png";
    public static final String MAIN_NEXT_TOOL_PRESS = "next_tool_press.png";

    public static final String MAIN_STETHOSCOPE = "stethoscope.png";
    public static final String MAIN_THERMOMETER = "thermometer.png";
    public static final String MAIN_HEART = "heart.png";
    public static final String MAIN_HEART_BEAT = "heart.png";

    public static final String MAIN_PREVIOUS_TOOL = "previous_tool.png";
    public static final String MAIN_PREVIOUS_TOOL_PRESS = "previous_tool_press.png";

    public static final String MAIN_TWEEZER_OPEN = "tweezer_open.png";
    public static final String MAIN_TWEEZER_CLOSED = "tweezer_closed.png";

    public static final String MAIN_SAVE_BUTTON = "btn_save.png";
    public static final String MAIN_SAVE_BUTTON_PRESS = "btn_save_press.png";

    public static final String MAIN_BANNER_AD = "banner_ad.png";

    public static final String MAIN_PASTE = "paste.png";


    // Selected Values
    public static final String selectedPetEyes = "pet_large_eyes.png";
    /**
     * Every pet shares the eye and face-expression images, so they are final and setSelectedPet
     * does not change them.
     */
    public static final String selectedPetFaceExpressions = "face_expressions.png";

    /**
     * Returns the static body image name through an instance. Any Values1 object gives the same
     * answer, and the result is "" before any pet is selected.
     */
    public String getPetName() {
        return selectedPetName;
    }

    /**
     * Empty until setSelectedPet runs. That method assigns all four at once, so after each
     * successful call they describe one pet.
     */
    public static String selectedPetName = "";
    public static String selectedPetLeftEar = "";
    public static String selectedPetRightEar = "";
    public static String selectedPetTail = "";

    /**
     * Holds null until setSelectedPet is first called.
     */
    public static PETS selectedPet;

    /**
     * Records the pet, then picks its large images. For example, PET_1 sets "pet_large_1.png",
     * "pet_large_1_left_ear.png", "pet_large_1_right_ear.png" and "pet_large_1_tail.png". Passing
     * null stores null and then the switch throws NullPointerException, leaving the image names as
     * they were.
     */
    public static void setSelectedPet(PETS pet) {
        selectedPet = pet;

        switch (selectedPet) {
            case PET_1:
                selectedPetName = "pet_large_1.png";
                selectedPetLeftEar = "pet_large_1_left_ear.png";
                selectedPetRightEar = "pet_large_1_right_ear.png";
                selectedPetTail = "pet_large_1_tail.png";
                break;
            case PET_2:
                selectedPetName = "pet_large_2.png";
                selectedPetLeftEar = "pet_large_2_left_ear.png";
                selectedPetRightEar = "pet_large_2_right_ear.png";
                selectedPetTail = "pet_large_2_tail.png";

                break;
            case PET_3:
                selectedPetName = "pet_large_3.png";
                selectedPetLeftEar = "pet_large_3_left_ear.png";
                selectedPetRightEar = "pet_large_3_right_ear.png";
                selectedPetTail = "pet_large_3_tail.png";

                break;
            case PET_4:
                selectedPetName = "pet_large_4.png";
                selectedPetLeftEar = "pet_large_4_left_ear.png";
                selectedPetRightEar = "pet_large_4_right_ear.png";
                selectedPetTail = "pet_large_4_tail.png";

                break;
        }
    }
    /**
     * Filled in by getSharedInstance on first use. With no instance fields, any object of this
     * class reads the same static data.
     */
    public static Values1 instance;
    /**
     * Private, so getSharedInstance is the only way to get an object.
     */
    private Values1() {

    }

    /**
     * Builds the object on the first call and returns it again on every later call while the field
     * is non-null.
     */
    public static Values1 getSharedInstance() {
        if (instance == null) {
            instance = new Values1();
        }
        return instance;
    }
}
