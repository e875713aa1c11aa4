/*
 * Checks Profile as reached from Home's avatar. It covers the fields shown, edits saved through
 * EditProfile that are still shown when Profile is reopened from Home, and ChangePassword's
 * checks, which end in a login with the new password. A second test opens Profile without Home
 * having run first and expects an empty date of birth.
 */
package com.quarilin.superplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Profile from Home: what Home saved, EditProfile, ChangePassword. */
public class ProfileTest extends AppTest {

    /**
     * Waits until Home is shown before tapping the avatar, and returns the Profile that the tap
     * starts.
     */
    private Profile profileFromHome() {
        tap(shown(open(Home.class)), R.id.avatar);
        return next(Profile.class);
    }

    @Test
    public void profileShowsTheUserAndSavesEdits() throws Exception {
        signedIn("profiled", "secret1");
        Profile profile = profileFromHome();
        assertEquals("Name profiled", text(profile, R.id.txtFullName));
        assertEquals("profiled", text(profile, R.id.txtUserName));
        assertEquals("profiled@mail.example", text(profile, R.id.txtEmail));
        // The expected phone is read from the login endpoint's user object instead of being
        // written into the test.
        assertEquals(call("POST", "api/v1/login", null, "username", "profiled", "password", "secret1")
                .getJSONObject("user").getString("phone"), text(profile, R.id.txtPhone));
        tap(profile, R.id.btnEdit);
        EditProfile edit = next(EditProfile.class);
        type(edit, R.id.txtFullName, "Nadia Islam");
        type(edit, R.id.txtGender, "Female");
        type(edit, R.id.txtEmail, "nadia@mail.com");
        type(edit, R.id.txtDOF, "1995-04-21");
        tap(edit, R.id.btnSave);
        // The reopened Profile must show the edited name, email, gender and date, with user name
        // and phone unchanged, in this label order.
        String shown = texts(next(Profile.class).getWindow().getDecorView());
        assertTrue(shown, shown.contains("Nadia Islam\nUser name\nprofiled\nPhone\n" + text(profile, R.id.txtPhone)
                + "\nEmail\nnadia@mail.com\nGender\nFemale\nDate of birth\n1995-04-21\n"));
        // Reopening from Home must give the same text, so the edits outlive this screen.
        assertEquals(shown, texts(profileFromHome().getWindow().getDecorView()));
    }

    @Test
    public void profileOpensBeforeHomeHasSavedTheUser() throws Exception {
        signedIn("hasty", "secret2");
        Profile profile = open(Profile.class);
        assertEquals("", text(profile, R.id.txtDOF));
    }

    @Test
    public void changePasswordChecksAndChanges() throws Exception {
        signedIn("changer", "secret1");
        tap(profileFromHome(), R.id.btnChangePassword);
        ChangePassword change = next(ChangePassword.class);
        type(change, R.id.txtOldPassword, "wrong12");
        type(change, R.id.txtNewPassword, "newpass");
        tap(change, R.id.btnChangePassword);
        // The length rule is checked first: seven characters fail even with a wrong old password,
        // and nine pass.
        assertEquals("Less then 8 character!", text(change, R.id.txtStatus));
        type(change, R.id.txtNewPassword, "newpass12");
        type(change, R.id.txtConfirmPassword, "newpass13");
        tap(change, R.id.btnChangePassword);
        assertEquals("Password not match", text(change, R.id.txtStatus));
        type(change, R.id.txtConfirmPassword, "newpass12");
        tap(change, R.id.btnChangePassword);
        // The wrong old password is reported asynchronously, only after the local checks pass, and
        // the user stays on ChangePassword.
        waitFor(() -> text(change, R.id.txtStatusPassword).equals("Current Password not matched"));
        assertNull(app().peekNextStartedActivity());
        type(change, R.id.txtOldPassword, "secret1");
        tap(change, R.id.btnChangePassword);
        next(Profile.class);
        // After a successful change, the new password logs in.
        logIn("changer", "newpass12", false);
        next(Home.class);
    }
}
